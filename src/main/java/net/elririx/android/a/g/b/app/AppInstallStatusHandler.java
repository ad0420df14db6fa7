/*
 * Answers a bridge call with an OK code and a "d" object whose "a" is 1 or 0. The flag comes from
 * PackageUtil.isPackageInstalled for the package named in argument "a". No version argument is
 * read. A missing handler or Context gives Err_Exception, and a missing name gives Err_Params.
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
 * 检查App是否安装。
 * 
 */
public final class AppInstallStatusHandler extends ParamJsonHandler {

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
						// Only the package name is passed here, unlike the version-aware check in
						// AppInstallCheckHandler.
						boolean installed = PackageUtil.isPackageInstalled(context, pkgname);
						result = toSimpleCodeJson(BaseJsHandler.OK);
						JSONObject data = new JSONObject();
						data.put("a", installed ? 1 : 0);
						result.put("d", data);
					}
				}
			}
		} catch (Throwable t) { // 捕获全部异常
		}
		// Null if a Throwable escaped before any assignment, because the catch discards it.
		return result;
	}

}
