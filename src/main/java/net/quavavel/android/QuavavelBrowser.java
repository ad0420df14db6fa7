/*
 * Keeps one off-screen WebView, created on first use with the application context and JavaScript
 * on, and loads each given URL into it. A null URL is ignored, and each new URL replaces the
 * previous page.
 */
package net.quavavel.android;

import android.content.Context;
import android.webkit.WebView;

/**
 * 预先在屏幕外的WebView中加载页面(须在主线程调用)
 */
public final class QuavavelBrowser {

    /**
     * Shared by every call and visible within the package.
     */
    static WebView preloadView;

    private QuavavelBrowser() {
    }

    public static void preLoadUrl(Context context, String url) {
        if (url == null) {
            return;
        }
        if (preloadView == null) {
            preloadView = new WebView(context.getApplicationContext());
            preloadView.getSettings().setJavaScriptEnabled(true);
        }
        preloadView.loadUrl(url);
    }
}
