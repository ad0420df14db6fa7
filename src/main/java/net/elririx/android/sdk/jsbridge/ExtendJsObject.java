/*
 * Dispatches calls from page script to named handlers. The constructor registers a fixed set of
 * handlers, wiring each one to this object and to the browser view. call looks up the handler by
 * name and passes it the SDK handler, the browser and the raw input string. The map is filled only
 * in the constructor and only read afterwards. WebView invokes JavascriptInterface methods off the
 * main thread, so handlers run there too.
 */
package net.elririx.android.sdk.jsbridge;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import net.elririx.android.a.g.b.app.AppInfoHandler;
import net.elririx.android.a.g.b.app.AppInstallCheckHandler;
import net.elririx.android.a.g.b.app.AppInstallStatusHandler;
import net.elririx.android.a.g.b.app.AppRunningCheckHandler;
import net.elririx.android.a.g.b.app.BatchDownloadHandler;
import net.elririx.android.a.g.b.app.CheckAppHandler;
import net.elririx.android.a.g.b.app.DeviceInfoHandler;
import net.elririx.android.a.g.b.app.OpenAppHandler;
import net.elririx.android.a.g.b.app.StartAppDownloadHandler;
import net.elririx.android.a.g.b.browser.BrowserCallHandler;
import net.elririx.android.a.g.b.browser.BrowserDialogHandler;
import net.elririx.android.a.g.b.browser.CloseWindowHandler;
import net.elririx.android.a.g.b.browser.ReloadPageHandler;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.jsbridge.handler.BaseJsHandler;
import net.elririx.android.jsbridge.handler.JsHandler;
import net.elririx.android.sdk.widget.browser.BrowserView;

/**
 * 加入页面的JS对象: 页面脚本以 window.elririx.call(名称, 输入) 调用处理器
 */
public class ExtendJsObject {

    /** 页面中的对象名 */
    public static final String NAME = "elririx";

    /**
     * Passed along to every handler call; this class does not use it otherwise.
     */
    private final SdkHandlerInterface sdkHandler;
    private final BrowserView browser;
    /**
     * Keys are the names page script passes as the first argument of call; registering a name
     * twice would replace the earlier handler.
     */
    private final Map<String, JsHandler> handlers = new HashMap<String, JsHandler>();

    public ExtendJsObject(SdkHandlerInterface sdkHandler, BrowserView browser) {
        this.sdkHandler = sdkHandler;
        this.browser = browser;
        register("browserCall", new BrowserCallHandler());
        register("browserDialog", new BrowserDialogHandler());
        register("closeWindow", new CloseWindowHandler());
        register("reloadPage", new ReloadPageHandler());
        register("appInfo", new AppInfoHandler());
        register("appInstallCheck", new AppInstallCheckHandler());
        register("appInstallStatus", new AppInstallStatusHandler());
        register("appRunningCheck", new AppRunningCheckHandler());
        register("batchDownload", new BatchDownloadHandler());
        register("checkApp", new CheckAppHandler());
        register("deviceInfo", new DeviceInfoHandler());
        register("openApp", new OpenAppHandler());
        register("startAppDownload", new StartAppDownloadHandler());
    }

    /**
     * Handlers get their back-references before being stored, so they can reach this object and
     * the view whenever they are called.
     */
    private void register(String name, BaseJsHandler handler) {
        handler.setExtendJsObject(this);
        handler.setYmWebBrowser(browser);
        handlers.put(name, handler);
    }

    /**
     * @return 处理器的JSON结果; 名称未知时为 {"c":4}
     */
    @JavascriptInterface
    public String call(String name, String input) {
        // The lookup is exact and case-sensitive: call("openApp", input) reaches the handler
        // registered as openApp, while "OpenApp" gets the unknown-name result.
        JsHandler handler = handlers.get(name);
        if (handler == null)
            return BaseJsHandler.toSimpleCodeJsonString(BaseJsHandler.Err_Undefine);
        // The handler's result string goes back to the page script unchanged.
        return handler.handle(sdkHandler, browser, input);
    }
}
