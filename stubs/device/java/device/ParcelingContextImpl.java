/*
 * Part of the device stand-in. On a phone, the intent that starts a service crosses to the system
 * as a parcel, so the service gets a copy of its extras; Robolectric hands on the caller's objects,
 * so a list that the caller empties after startService would reach the service empty.
 */
package device;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ParcelingContextImpl extends ShadowContextImpl {

	@Implementation
	@Override
	protected ComponentName startService(Intent service) {
		Parcel parcel = Parcel.obtain();
		try {
			service.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return super.startService(Intent.CREATOR.createFromParcel(parcel));
		} finally {
			parcel.recycle();
		}
	}
}
