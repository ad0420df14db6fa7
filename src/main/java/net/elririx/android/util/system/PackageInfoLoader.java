/*
 * Reads an installed app's label from the package manager.
 */
package net.elririx.android.util.system;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageInfoLoader {

	private PackageInfoLoader() {
	}

	/**
	 * @return 未安装时返回null
	 */
	public static AppPackageInfo load(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			// A package that is not installed makes getApplicationInfo throw
			// NameNotFoundException; that and any other failure give null.
			return new AppPackageInfo(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString());
		} catch (Throwable t) {
		}
		return null;
	}
}
