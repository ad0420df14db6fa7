/*
 * Asks the host to reload the page in its WebView and turns the returned HandlerResult into a
 * reply code. Success becomes OK, UnSupport becomes Err_Undefine, and everything else becomes
 * Err_Exception. A null handler also gives Err_Exception.
 */
package net.elririx.android.a.g.b.browser;

import net.elririx.android.jsbridge.handler.BaseJsHandler;
import net.elririx.android.jsbridge.handler.JsonHandler;
import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.jsbridge.HandlerResult;

import org.json.JSONObject;

/**
 * 刷新当前宿主WebView所加载的页面。
 * 
 */
public final class ReloadPageHandler extends JsonHandler {

	@Override
	protected JSONObject toHandler(SdkHandlerInterface handler, JsCaller caller) {
		// Remains null if the reload call or the switch throws, since the catch discards the
		// Throwable.
		JSONObject result = null;
		try {
			if (handler == null) {
				result = toSimpleCodeJson(BaseJsHandler.Err_Exception);
			} else {
				HandlerResult rt = handler.js_SDK_Handler_ReloadPage();
				// This starting value is replaced in every case of the switch.
				int code = BaseJsHandler.Err_Exception;
				switch (rt) {
				case Success:
					code = BaseJsHandler.OK;
					break;
				case UnSupport:
					code = BaseJsHandler.Err_Undefine;
					break;
				default:
					code = BaseJsHandler.Err_Exception;
					break;
				}
				result = toSimpleCodeJson(code);
			}
		} catch (Throwable t) { // 捕获全部异常
		}
		return result;
	}
}
