/* Stand-in for the permission library Dexter's PermissionListener, under its shrunk name com.karumi.dexter.a.b.b. */
package com.karumi.dexter.a.b;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.a.a_2;
import com.karumi.dexter.a.b_2;
import com.karumi.dexter.a.c;
import com.karumi.dexter.n;

/**
 * Hooks for a permission check: granted, denied, and a rationale in both token forms.
 */
public interface b {
	void a(b_2 response);

	void a(a_2 response);

	default void a(c permission, n token) {
	}

	default void a(c permission, PermissionToken token) {
	}
}
