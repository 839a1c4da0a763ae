/* Stand-in for the permission library Dexter's PermissionToken, under its shrunk name com.karumi.dexter.n. */
package com.karumi.dexter;

/**
 * Lets a rationale go on with the request.
 */
public interface n {
	void a();
}
