/*
 * Two flags for a download: flag, which makes BatchDownloadTask download even when a suitable
 * version is installed, and installed, a snapshot taken by checkInstalled.
 */
package net.elririx.android.sdk.apps.model;

import android.content.Context;

import net.elririx.android.util.system.PackageUtil;

public class FlagInfo {

	private boolean flag;
	private boolean installed;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * 记录应用此时是否已安装
	 */
	public void checkInstalled(Context context, String packageName) {
		// The value does not update by itself; call again to refresh it.
		installed = PackageUtil.isPackageInstalled(context, packageName);
	}

	public boolean isInstalled() {
		return installed;
	}
}
