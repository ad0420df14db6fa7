/*
 * A WebView with JavaScript on and a plain WebViewClient, so links load inside the view. open
 * loads a URL by GET or posts a body.
 */
package net.elririx.android.sdk.widget.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

import net.elririx.android.common.task.TaskExecutor;
import net.elririx.android.jsbridge.WebBrowser;
import net.elririx.android.sdk.jsbridge.JsCaller;

/**
 * SDK的Web容器
 */
public class BrowserView extends WebView implements WebBrowser, JsCaller {

	@SuppressLint("SetJavaScriptEnabled")
	public BrowserView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
	}

	/**
	 * 打开网址: method为POST时以json为内容提交，否则直接加载
	 */
	public void open(final String url, final String method, final String contentType, final String json) {
		if (url == null)
			return;
		// Off the main thread, open queues the same call on TaskExecutor and returns at once; the
		// queued call checks the thread again.
		if (!TaskExecutor.isMainThread()) {
			TaskExecutor.getInstance().submit(new Runnable() {
				@Override
				public void run() {
					open(url, method, contentType, json);
				}
			});
		} else if ("POST".equalsIgnoreCase(method))
			postUrl(url, json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
		else
			loadUrl(url);
	}
}
