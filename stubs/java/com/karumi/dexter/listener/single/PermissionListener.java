/* Stand-in for the permission library Dexter's PermissionListener. */
package com.karumi.dexter.listener.single;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;

/**
 * Hooks for a permission check: granted, denied, and a rationale.
 */
public interface PermissionListener {
	void onPermissionGranted(PermissionGrantedResponse response);

	void onPermissionDenied(PermissionDeniedResponse response);

	/**
	 * Default no-op here; abstract in Dexter.
	 */
	default void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
	}
}
