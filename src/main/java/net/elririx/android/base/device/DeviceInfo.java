/*
 * Reads the device's ANDROID_ID through the application context, so a held DeviceInfo does not
 * keep the passed Activity alive.
 */
package net.elririx.android.base.device;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * @return 设备的ANDROID_ID
	 */
	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
