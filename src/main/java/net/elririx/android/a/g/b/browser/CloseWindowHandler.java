package net.elririx.android.a.g.b.browser;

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
	protected JSONObject toHandler(SdkHandlerInterface handler, JsCaller jshandler) {
		int code = 3;
		if (handler != null) {
			HandlerResult rt = handler.js_SDK_Handler_CloseCurrentWindow();
			switch (rt) {
			case Success:
				code = 0;
				break;
			case UnSupport:
				code = 4;
				break;
			default:
				code = 3;
				break;
			}
		}
		return this.toSimpleCodeJson(code);
	}

}
