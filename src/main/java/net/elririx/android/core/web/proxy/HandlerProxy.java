/*
 * Lets SdkHandler drive the window that hosts a BrowserView. Each operation acts on the view or
 * closes the Activity or Dialog, and each reports true.
 */
package net.elririx.android.core.web.proxy;

import android.app.Activity;
import android.app.Dialog;

import net.elririx.android.jsbridge.BrowserParams;
import net.elririx.android.sdk.widget.browser.BrowserView;

import org.apache.http.util.EncodingUtils;

/**
 * 显示网页的窗口(Activity或Dialog)对SdkHandler提供的操作
 */
public class HandlerProxy {

	private final BrowserView view;
	private final Activity activity;
	private final Dialog dialog;

	/**
	 * Each constructor sets one of activity and dialog and leaves the other null; closeWindow uses
	 * that to choose between finish and dismiss.
	 */
	public HandlerProxy(BrowserView view, Activity activity) {
		this.view = view;
		this.activity = activity;
		this.dialog = null;
	}

	public HandlerProxy(BrowserView view, Dialog dialog) {
		this.view = view;
		this.activity = null;
		this.dialog = dialog;
	}

	public boolean loadPage(String url) {
		view.loadUrl(url);
		return true;
	}

	public boolean loadEncodedPage(String url, byte[] postData) {
		view.postUrl(url, postData);
		return true;
	}

	/**
	 * 按参数打开页面: requestMethod为2时POST postData
	 */
	public boolean openPage(BrowserParams params) {
		// Only requestMethod 2 with non-null postData is posted; every other combination,
		// including 2 without data, loads the URL directly.
		if (params.getRequestMethod() == 2 && params.getPostData() != null)
			return loadEncodedPage(params.getUrl(), EncodingUtils.getBytes(params.getPostData(), "BASE64"));
		return loadPage(params.getUrl());
	}

	public boolean reloadPage() {
		view.reload();
		return true;
	}

	public boolean closeWindow() {
		if (activity != null)
			activity.finish();
		else
			dialog.dismiss();
		return true;
	}
}
