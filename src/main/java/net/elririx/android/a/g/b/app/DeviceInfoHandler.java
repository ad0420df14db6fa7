/*
 * Replies to an argument-free bridge call with details about the host app. "d"."a" holds the
 * package name, version code and version name under pn, vc and vn, plus the app label under "an"
 * when it can be loaded. "d"."b" holds the app id and channel from AppEnv under aid and chn. A
 * missing handler or Context gives Err_Exception.
 */
package net.elririx.android.a.g.b.app;

import android.content.Context;

import net.elririx.android.jsbridge.handler.BaseJsHandler;
import net.elririx.android.jsbridge.handler.JsonHandler;
import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.base.env.AppEnv;
import net.elririx.android.util.system.AppPackageInfo;
import net.elririx.android.util.system.PackageInfoLoader;

import org.json.JSONObject;

/**
 * 获取应用信息。
 * 
 */
public class DeviceInfoHandler extends JsonHandler {

	@Override
	protected JSONObject toHandler(SdkHandlerInterface handler,
			JsCaller caller) {
		JSONObject result = null;
		try {
			if (handler == null) {
				result = toSimpleCodeJson(BaseJsHandler.Err_Exception);
			} else {
				Context context = handler.getApplicationContext();
				if (context == null) {
					result = toSimpleCodeJson(BaseJsHandler.Err_Exception);
				} else {
					// The OK code is set before the data is filled in. If a later put throws, the
					// caller still gets OK but with no "d" object.
					result = toSimpleCodeJson(BaseJsHandler.OK);
					JSONObject data = new JSONObject();
					JSONObject app_info = new JSONObject();
					app_info.put("pn", context.getPackageName());
					app_info.put("vc", AppEnv.getVersionCode(context));
					app_info.put("vn", AppEnv.getVersionName(context));
					// This has its own try, so a failure while loading package info only drops
					// "an" instead of abandoning the whole reply.
					try {
						AppPackageInfo info = PackageInfoLoader.load(context, context.getPackageName());
						if (info != null) {
							app_info.put("an", info.getAppName());
						}
					} catch (Throwable t) {
					}
					// "a" is attached only after the optional label step, so it always carries pn,
					// vc and vn.
					data.put("a", app_info);
					JSONObject js_sdk_info = new JSONObject();
					js_sdk_info.put("aid", AppEnv.getAppId(context));
					js_sdk_info.put("chn", AppEnv.getChannel(context));
					data.put("b", js_sdk_info);
					result.put("d", data);
				}
			}
		} catch (Throwable t) { // 捕获全部异常
		}
		return result;
	}

}
