/*
 * Shows a web page in a dialog over the given activity. run first fills a missing URL and title
 * from the registries keyed by dialog id, and gives up if there is still no URL. It then builds a
 * Dialog holding a BrowserView whose page script can reach an ExtendJsObject, sizes the window
 * from the width and height ratios, and loads the page through a HandlerProxy. run creates and
 * shows views, so it must execute on the main thread.
 */
package net.elririx.android.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import net.elririx.android.common.display.DisplayUtil;
import net.elririx.android.core.web.proxy.HandlerProxy;
import net.elririx.android.jsbridge.BrowserDialogParams;
import net.elririx.android.sdk.handler.SdkHandler;
import net.elririx.android.sdk.jsbridge.DialogTitleRegistry;
import net.elririx.android.sdk.jsbridge.DialogUrlRegistry;
import net.elririx.android.sdk.jsbridge.ExtendJsObject;
import net.elririx.android.sdk.widget.browser.BrowserView;

/**
 * 在对话窗口中显示网页(须在主线程执行)
 */
public class BrowserDialogTask implements Runnable {

	private final Activity activity;
	private final BrowserDialogParams params;

	public BrowserDialogTask(Activity activity, BrowserDialogParams params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		// 参数中没有网址、标题时，取BrowserDialogHandler按对话窗口id登记的
		String id = params.getDialogId();
		if (params.getUrl() == null && id != null)
			params.setUrl(DialogUrlRegistry.getInstance().get(id));
		if (params.getTitle() == null && id != null)
			params.setTitle(DialogTitleRegistry.getInstance().get(id));
		// Without a URL from either the params or the registry nothing is shown; the title may
		// stay null.
		if (params.getUrl() == null)
			return;

		Dialog dialog = new Dialog(activity);
		BrowserView view = new BrowserView(activity);
		// The proxy wraps both the view and the dialog, and the same proxy serves the SDK handler
		// and the final page load.
		HandlerProxy proxy = new HandlerProxy(view, dialog);
		view.addJavascriptInterface(new ExtendJsObject(new SdkHandler(activity, proxy, params), view), ExtendJsObject.NAME);
		dialog.setTitle(params.getTitle());
		dialog.setContentView(view);
		dialog.show();

		DisplayUtil util = DisplayUtil.getInstance(activity);
		double w = params.getWidthRatio(), h = params.getHeightRatio();
		// A ratio above zero scales the screen size, e.g. a width ratio of 0.8 on a
		// 1080-pixel-wide screen gives 864. A ratio of zero or less leaves that side as
		// wrap_content, and if both ratios are non-positive the dialog keeps its default layout.
		if (w > 0 || h > 0)
			dialog.getWindow().setLayout(w > 0 ? (int) (util.getScreenWidth() * w) : ViewGroup.LayoutParams.WRAP_CONTENT,
					h > 0 ? (int) (util.getScreenHeight() * h) : ViewGroup.LayoutParams.WRAP_CONTENT);
		proxy.openPage(params);
	}
}
