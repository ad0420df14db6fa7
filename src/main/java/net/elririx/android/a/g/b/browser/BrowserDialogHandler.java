/*
 * Opens a web page in a dialog over the current Activity. It reads the dialog id, the title, URL
 * and post fields, the layer level, the position and the animation id from the request JSON. The
 * title and URL are stored in registries keyed by the dialog id. All values are packed into
 * BrowserDialogParams and handed to the host's UI-thread dialog call. The host's HandlerResult is
 * mapped to a reply code: Success becomes OK, UnSupport becomes Err_Undefine, and anything else
 * becomes Err_Exception.
 */
package net.elririx.android.a.g.b.browser;

import android.app.Activity;

import net.elririx.android.jsbridge.handler.BaseJsHandler;
import net.elririx.android.jsbridge.handler.ParamJsonHandler;
import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.jsbridge.BrowserDialogParams;
import net.elririx.android.jsbridge.HandlerResult;
import net.elririx.android.sdk.jsbridge.DialogTitleRegistry;
import net.elririx.android.sdk.jsbridge.DialogUrlRegistry;
import net.elririx.android.common.util.JsonArgs;
import net.elririx.android.common.display.DisplayUtil;

import org.json.JSONObject;

/**
 * 在对话窗口中打开网页。
 * 
 */
public final class BrowserDialogHandler extends ParamJsonHandler {

	@Override
	protected JSONObject toHandler(SdkHandlerInterface handler, JsCaller caller, JSONObject json) {
		JSONObject result = null;
		try {
			if (handler == null) {
				result = toSimpleCodeJson(BaseJsHandler.Err_Exception);
			} else {
				Activity activity = handler.getActivity();
				if (activity == null) {
					result = toSimpleCodeJson(BaseJsHandler.Err_Exception);
				} else {
					// These screen metrics are used only to compute the default bottom and left
					// margins below.
					int height = DisplayUtil.getInstance(activity).getScreenHeight();
					int width = DisplayUtil.getInstance(activity).getScreenWidth();
					float density = DisplayUtil.getInstance(activity).getDensity();
					String dialog_id = JsonArgs.getString(json, "a", null);
					// A missing dialog id gives Err_Exception, not Err_Params.
					if (dialog_id == null) {
						result = toSimpleCodeJson(BaseJsHandler.Err_Exception);
					} else {
						// The title, URL and post content fields sit in the nested object "b". The
						// animation id is read from top-level "e".
						JSONObject dialog_title_url_jobj = JsonArgs.getObject(json, "b", null);
						String dialog_title = JsonArgs.getString(dialog_title_url_jobj, "a", null);
						String dialog_url = JsonArgs.getString(dialog_title_url_jobj, "b", null);
						String dialog_url_post_content_type = JsonArgs.getString(dialog_title_url_jobj, "c", null);
						String dialog_url_post_content_json_string = JsonArgs.getString(dialog_title_url_jobj, "d", null);
						String dialog_draw_anim_id = JsonArgs.getString(json, "e", null);
						// Registry writes have their own try, so a failure here does not stop the
						// dialog from opening. Only non-null values are stored.
						try {
							if (dialog_title != null) {
								DialogTitleRegistry.getInstance().put(dialog_id, dialog_title);
							}
							if (dialog_url != null) {
								DialogUrlRegistry.getInstance().put(dialog_id, dialog_url);
							}
						} catch (Throwable t) {
						}
						int dialog_level = JsonArgs.getInt(json, "c", 0);
						JSONObject rdpi_position = JsonArgs.getObject(json, "d", null);
						// -9999 marks an edge that was not given. Any value of 0 or less makes the
						// bottom and left defaults ignore top and right.
						int top = JsonArgs.getInt(rdpi_position, "a", -9999);
						int right = JsonArgs.getInt(rdpi_position, "b", -9999);
						// This default applies only when "c" is absent. With height 1920 and
						// density 3, top 100 gives 1920-100-60=1760, and no top gives
						// 1920-120=1800. The int cast truncates.
						int bottom = JsonArgs.getInt(rdpi_position, "c", (top > 0) ? (int) (height - top - 20 * density) : (int) (height - 40 * density));
						int left = JsonArgs.getInt(rdpi_position, "d", (right > 0) ? (int) (width - right - 20 * density) : (int) (width - 40 * density));
						int select_item_id = JsonArgs.getInt(rdpi_position, "e", 0);
						int inner_scroll_mode = JsonArgs.getInt(rdpi_position, "f", 1);
						// The URL visibility switch is enabled only when "f" is 0. The default of
						// 1 leaves it off.
						boolean dialog_url_visibility_switch_enable = inner_scroll_mode == 0;
						// Both size ratios default to 0 when absent.
						double dialog_width_ratio = JsonArgs.getDouble(rdpi_position, "g", 0D);
						double dialog_height_ratio = JsonArgs.getDouble(rdpi_position, "h", 0D);
						BrowserDialogParams params = new BrowserDialogParams(handler.js_SDK_Handler_GetSdkID(), handler.js_SDK_Handler_GetSdkVersion());
						params.setPostContentType(dialog_url_post_content_type);
						params.setPostContentJson(dialog_url_post_content_json_string);
						params.setDialogId(dialog_id);
						params.setLevel(dialog_level);
						params.setTop(top);
						params.setRight(right);
						params.setBottom(bottom);
						params.setLeft(left);
						params.setWidthRatio(dialog_width_ratio);
						params.setHeightRatio(dialog_height_ratio);
						params.setSelectItemId(select_item_id);
						params.setDrawAnimId(dialog_draw_anim_id);
						params.setUrlVisibilitySwitchEnable(dialog_url_visibility_switch_enable);
						HandlerResult rt = handler.js_SDK_Handler_BrowserInDialog_RunOnUiThread(params);
						// Every switch branch overwrites this. A null rt would throw inside the
						// switch, and the outer catch would leave result null.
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
				}
			}
		} catch (Throwable t) { // 捕获全部异常
		}
		return result;
	}
}
