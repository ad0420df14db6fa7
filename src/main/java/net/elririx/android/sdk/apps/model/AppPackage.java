/*
 * Names an app: a display name, used as the fallback title of the download notification, and the
 * Android package name, used for install checks and server lookups, plus an install id.
 */
package net.elririx.android.sdk.apps.model;

public class AppPackage {

	private String name;
	private String packageName;
	private String installId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setInstallId(String installId) {
		this.installId = installId;
	}
}
