/*
 * Operations that page script can reach through the SDK handler. Most return a HandlerResult, two
 * return strings and two return ints. Two accessors give the Activity and the application Context,
 * and setSdkHandlerProxy attaches the window's HandlerProxy.
 */
package net.elririx.android.jsbridge;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import net.elririx.android.core.web.proxy.HandlerProxy;

/**
 * JS处理器可调用的SDK内部方法
 */
public interface SdkHandlerInterface {

    Activity getActivity();

    Context getApplicationContext();

    /**
     * items is a raw List, so its element type is not checked at compile time.
     */
    HandlerResult js_SDK_Handler_AsyncResponseGwAppsLog(Context context, List items);

    HandlerResult js_SDK_Handler_AsyncStartAppDownload(AppDownloadRequest request, DownloadListener listener);

    HandlerResult js_SDK_Handler_Browser(BrowserRequest request);

    HandlerResult js_SDK_Handler_BrowserInDialogOnScreen_RunOnUiThread(BrowserDialogParams params);

    HandlerResult js_SDK_Handler_BrowserInDialog_RunOnUiThread(BrowserDialogParams params);

    HandlerResult js_SDK_Handler_CloseCurrentWindow();

    HandlerResult js_SDK_Handler_CopyBrowser(CopyBrowserRequest request);

    String js_SDK_Handler_GetGwExtendUrl_RSD(ExtendUrlRequest request);

    String js_SDK_Handler_GetGwExtendUrl_RandomKey(String host, String extName);

    int js_SDK_Handler_GetSdkID();

    int js_SDK_Handler_GetSdkVersion();

    HandlerResult js_SDK_Handler_ReloadPage();

    HandlerResult js_Sdk_Handler_AsyncSendEffLog(int type, ExtendUrlRequest request);

    HandlerResult js_Sdk_Handler_TrackEvent(String category, String action, String label, long value);

    HandlerResult js_Sdk_Handler_TrackView(String screenName);

    /**
     * Supplies the HandlerProxy of the window hosting the page after the handler has been built.
     */
    void setSdkHandlerProxy(HandlerProxy handlerProxy);
}
