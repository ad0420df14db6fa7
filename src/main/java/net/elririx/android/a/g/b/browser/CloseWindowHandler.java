/*
 * Asks the host through SdkHandlerInterface to close the current window. The HandlerResult is
 * mapped to a reply code: Success becomes OK, UnSupport becomes Err_Undefine, and anything else
 * becomes Err_Exception. This method has no try/catch, so an exception from the host call
 * propagates to its caller.
 */
package net.elririx.android.a.g.b.browser;

import net.elririx.android.jsbridge.handler.BaseJsHandler;
import net.elririx.android.jsbridge.handler.JsonHandler;
import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.jsbridge.HandlerResult;

import org.json.JSONObject;

/**
 * 关闭当前窗口。
 * 
 */
public final class CloseWindowHandler extends JsonHandler {

	@Override
	protected JSONObject toHandler(SdkHandlerInterface handler, JsCaller caller) {
		// Stays Err_Exception when handler is null, so the reply is never null.
		int code = BaseJsHandler.Err_Exception;
		if (handler != null) {
			HandlerResult rt = handler.js_SDK_Handler_CloseCurrentWindow();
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
		}
		return toSimpleCodeJson(code);
	}

}
