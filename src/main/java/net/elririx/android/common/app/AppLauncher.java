/*
 * Starts another installed app, optionally only at a minimum version, and can fall back to the
 * app's store details page, either directly or through a chooser. Every outcome is reported as a
 * boolean instead of an exception.
 */
package net.elririx.android.common.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.elririx.android.util.system.PackageUtil;

/**
 * 打开应用，未安装时可打开其商店页面
 * 
 * 每个方法返回是否启动了Activity
 */
public final class AppLauncher {

	private AppLauncher() {
	}

	private static boolean start(Context context, Intent intent) {
		// NEW_TASK lets a non-Activity context start the Activity. Any failure, such as no app
		// handling the Intent, is caught and reported as false.
		try {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Throwable t) {
		}
		return false;
	}

	private static Intent storeIntent(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}

	public static boolean openApp(Context context, String packageName) {
		// A null launch intent means the package has no launchable Activity or is not installed.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		return intent != null && start(context, intent);
	}

	/**
	 * 仅在已安装且版本号不低于versionCode时打开
	 */
	public static boolean openAppWithVersion(Context context, String packageName, int versionCode) {
		return PackageUtil.isAppInstalled(context, packageName, versionCode) && openApp(context, packageName);
	}

	/**
	 * 不能打开时打开应用的商店页面
	 */
	public static boolean openAppOrWeb(Context context, String packageName, int versionCode) {
		// Short-circuit: the store page is tried only when the app could not be opened.
		return openAppWithVersion(context, packageName, versionCode) || start(context, storeIntent(packageName));
	}

	/**
	 * 不能打开时以选择器(标题为title)提供应用的商店页面
	 */
	public static boolean openAppOrChooser(Context context, String packageName, int versionCode, String title) {
		return openAppWithVersion(context, packageName, versionCode) || start(context, Intent.createChooser(storeIntent(packageName), title));
	}
}
