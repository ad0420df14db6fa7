/*
 * Answers whether a package is installed, installed at a minimum version code, or running. Each
 * check builds on getPackageInfo, which turns any lookup failure into null.
 */
package net.elririx.android.util.system;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 查询已安装、正在运行的应用
 */
public final class PackageUtil {

	private PackageUtil() {
	}

	/**
	 * @return 未安装时返回null
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Throwable t) {
		}
		return null;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		return getPackageInfo(context, packageName) != null;
	}

	/**
	 * @return 已安装且版本号不低于versionCode
	 */
	public static boolean isAppInstalled(Context context, String packageName, int versionCode) {
		PackageInfo info = getPackageInfo(context, packageName);
		// E.g. an installed version 5 passes a minimum of 5 or 3 but fails a minimum of 6; the int
		// versionCode field is compared.
		return info != null && info.versionCode >= versionCode;
	}

	/**
	 * @param activityName 不为null时，还须有该应用的任务正显示此Activity
	 * @return 已安装(版本号不低于versionCode)且有其进程在运行
	 */
	public static boolean isAppRunning(Context context, String packageName, int versionCode, String activityName) {
		if (!isAppInstalled(context, packageName, versionCode))
			return false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		boolean running = false;
		// The process list may be null, in which case the app counts as not running.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				// A process counts if its name equals the package or if it hosts the package among
				// others.
				if (packageName.equals(p.processName) || (p.pkgList != null && Arrays.asList(p.pkgList).contains(packageName)))
					running = true;
			}
		}
		if (!running || activityName == null)
			return running;
		// Reached only when activityName is given: returns true only if some task's top activity
		// has this package and exactly this class name. From Android 5 the platform limits
		// getRunningTasks mostly to the caller's own tasks.
		for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(Integer.MAX_VALUE)) {
			ComponentName top = task.topActivity;
			if (top != null && packageName.equals(top.getPackageName()) && activityName.equals(top.getClassName()))
				return true;
		}
		return false;
	}
}
