/*
 * Reads host app settings from manifest meta-data, and version data from the package. getSetting
 * is the single lookup behind the app ID, channel and server URL getters, and it turns every
 * failure into null. Version lookups go through PackageUtil and fall back to 0 or null.
 */
package net.elririx.android.base.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import net.elririx.android.util.system.PackageUtil;

/**
 * 宿主应用的环境信息；设置项由宿主在其 &lt;application&gt; 的 &lt;meta-data&gt; 中给出
 */
public final class AppEnv {

	/** 应用ID */
	public static final String APP_ID = "elririx.APP_ID";
	/** 渠道 */
	public static final String CHANNEL = "elririx.CHANNEL";
	/** SDK服务器地址，如 http://host:port */
	public static final String SERVER_URL = "elririx.SERVER_URL";

	private AppEnv() {
	}

	/**
	 * @return 未设置时返回null
	 */
	public static String getSetting(Context context, String name) {
		// Application info may carry no meta-data unless it was fetched with GET_META_DATA, so the
		// package manager is asked again. String.valueOf turns numeric meta-data into text, e.g.
		// an integer 123 becomes "123". Any exception, such as an unknown package, yields null.
		try {
			ApplicationInfo info = context.getApplicationInfo();
			Bundle metaData = info.metaData;
			if (metaData == null)
				metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(name);
			return value == null ? null : String.valueOf(value);
		} catch (Throwable t) {
		}
		return null;
	}

	public static String getAppId(Context context) {
		return getSetting(context, APP_ID);
	}

	public static String getChannel(Context context) {
		return getSetting(context, CHANNEL);
	}

	/**
	 * @return SDK服务器上path的地址; 未设置服务器时返回null
	 */
	public static String getServerUrl(Context context, String path) {
		String server = getSetting(context, SERVER_URL);
		return server == null ? null : server + path;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = PackageUtil.getPackageInfo(context, context.getPackageName());
		// PackageUtil giving no info maps to version code 0.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = PackageUtil.getPackageInfo(context, context.getPackageName());
		return info == null ? null : info.versionName;
	}
}
