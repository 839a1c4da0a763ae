package ir.branobex.dynamoapp.activity;

import com.karumi.dexter.a.a_2;
import com.karumi.dexter.a.b_2;
import com.karumi.dexter.a.c;
import com.karumi.dexter.n;

import ir.branobex.dynamoapp.service.RequestClient;

/**
 * Permission listener. Initialization runs only in the callback taking b_2; the one taking a_2
 * does nothing.
 */
class PermissionCallback implements com.karumi.dexter.a.b.b {
	
	final FragmentActivitySplash splash;

	PermissionCallback(final FragmentActivitySplash splash) {
		super();
		this.splash = splash;
	}

	@Override
	public void a(b_2 response) {
		RequestClient.request("route=feed/application/initialize", splash).setListener(new InitCallback(this));
	}

	@Override
	public void a(a_2 response) {
		
	}

	@Override
	public void a(c permission, n token) {
		// Continues the permission request when a rationale would otherwise be shown.
		token.a();
	}
	
}
