/*
 * Holds an installed app's user-visible label; only classes in this package can create one.
 */
package net.elririx.android.util.system;

public class AppPackageInfo {

	private final String appName;

	AppPackageInfo(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}
}
