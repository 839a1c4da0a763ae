/*
 * Dexter listener for the phone state permission that the splash screen asks for. A grant sends
 * the initialize request, whose reply goes to InitCallback. When Dexter reports that a rationale
 * should be shown, none is shown and the request just continues.
 */
package ir.branobex.dynamoapp.activity;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.single.PermissionListener;

import ir.branobex.dynamoapp.service.RequestClient;

class PermissionCallback implements PermissionListener {
	
	final FragmentActivitySplash splash;

	PermissionCallback(final FragmentActivitySplash splash) {
		super();
		this.splash = splash;
	}

	@Override
	public void onPermissionGranted(PermissionGrantedResponse response) {
		RequestClient.request("route=feed/application/initialize", splash).setListener(new InitCallback(this));
	}

	@Override
	public void onPermissionDenied(PermissionDeniedResponse response) {
		
	}

	@Override
	public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
		token.continuePermissionRequest();
	}
	
}
