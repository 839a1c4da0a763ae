/* Stand-in for the permission library Dexter's CompositePermissionListener. */
package com.karumi.dexter.listener.single;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;

/**
 * Hands the hooks on to the listener it wraps.
 */
public class CompositePermissionListener implements PermissionListener {
	private final PermissionListener listener;

	/**
	 * Wraps one listener; Dexter's takes several.
	 */
	public CompositePermissionListener(PermissionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPermissionGranted(PermissionGrantedResponse response) {
		listener.onPermissionGranted(response);
	}

	@Override
	public void onPermissionDenied(PermissionDeniedResponse response) {
		listener.onPermissionDenied(response);
	}
}
