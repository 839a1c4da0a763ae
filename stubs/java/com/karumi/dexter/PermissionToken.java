/* Stand-in for the permission library Dexter's PermissionToken. */
package com.karumi.dexter;

/**
 * Lets a rationale go on with the request.
 */
public interface PermissionToken {
	void continuePermissionRequest();
}
