/*
 * Reports through the bridge whether an app is running. The reply is an OK code with "d"."a" set
 * to 1 or 0 from PackageUtil.isAppRunning. The package name in "a" is required, while the activity
 * name in "b" and the version in "c" are optional. A missing handler or Context gives
 * Err_Exception.
 */
package net.elririx.android.a.g.b.app;

import android.content.Context;

import net.elririx.android.jsbridge.handler.BaseJsHandler;
import net.elririx.android.jsbridge.handler.ParamJsonHandler;
import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.common.util.JsonArgs;
import net.elririx.android.util.system.PackageUtil;

import org.json.JSONObject;

/**
 * 检查App是否运行。
 * 
 */
public final class AppRunningCheckHandler extends ParamJsonHandler {

	@Override
	protected JSONObject toHandler(SdkHandlerInterface handler,
			JsCaller caller, JSONObject json) {
		JSONObject result = null;
		try {
			if (handler == null) {
				result = toSimpleCodeJson(BaseJsHandler.Err_Exception);
			} else {
				Context context = handler.getApplicationContext();
				if (context == null) {
					result = toSimpleCodeJson(BaseJsHandler.Err_Exception);
				} else {
					String pkgname = JsonArgs.getString(json, "a", null);
					if (pkgname == null) {
						result = toSimpleCodeJson(BaseJsHandler.Err_Params);
					} else {
						// An absent "b" stays null and is passed through as the activity name.
						String act_name = JsonArgs.getString(json, "b", null);
						int vc = JsonArgs.getInt(json, "c", 0);
						// The argument order is package, version, activity, which differs from the
						// key order a, b, c in the request.
						boolean running = PackageUtil.isAppRunning(context, pkgname, vc, act_name);
						result = toSimpleCodeJson(BaseJsHandler.OK);
						JSONObject data = new JSONObject();
						data.put("a", running ? 1 : 0);
						result.put("d", data);
					}
				}
			}
		} catch (Throwable t) { // 捕获全部异常
		}
		// Null only when an exception was thrown before the first assignment.
		return result;
	}

}
