/*
 * Forwards a URL request from script to the inherited mBrowser field, but only when that field is
 * a BrowserView. The URL, method, post content type and post body are read from "a" to "d" and
 * passed unchanged to BrowserView.open. The reply is OK after the call, or Err_Undefine when there
 * is no usable browser.
 */
package net.elririx.android.a.g.b.browser;

import net.elririx.android.jsbridge.handler.BaseJsHandler;
import net.elririx.android.jsbridge.handler.ParamJsonHandler;
import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.sdk.widget.browser.BrowserView;
import net.elririx.android.common.util.JsonArgs;

import org.json.JSONObject;

/**
 * 直接发送URL地址。
 * 
 */
public class BrowserCallHandler extends ParamJsonHandler {
	
	@Override
	protected JSONObject toHandler(SdkHandlerInterface handler,
			JsCaller caller, JSONObject json) {
		JSONObject result = null;
		try {
			// The handler argument is never consulted here; only mBrowser decides the outcome.
			if (this.mBrowser == null) {
				result = toSimpleCodeJson(BaseJsHandler.Err_Undefine);
			} else {
				if (this.mBrowser instanceof BrowserView) {
					BrowserView b = (BrowserView) this.mBrowser;
					// All four fields are optional, and absent ones reach open as null.
					String url = JsonArgs.getString(json, "a", null);
					String method = JsonArgs.getString(json, "b", null);
					String post_content_type = JsonArgs.getString(json, "c", null);
					String post_content_json = JsonArgs.getString(json, "d", null);
					b.open(url, method, post_content_type, post_content_json);
					result = toSimpleCodeJson(BaseJsHandler.OK);
				} else {
					// A browser of any other type is reported the same way as having no browser at
					// all.
					result = toSimpleCodeJson(BaseJsHandler.Err_Undefine);
				}
			}
		} catch (Throwable t) { // 捕获全部异常
		}
		return result;
	}
}
