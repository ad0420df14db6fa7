/*
 * Launches another app on request from JavaScript in one of three modes read from params "b": 0
 * opens the package through AppLauncher.openApp or openAppWithVersion, 1 calls
 * AppLauncher.openAppOrWeb, and 2 calls AppLauncher.openAppOrChooser with a chooser title.
 * Optional extra data in "e" is collected into an ExtendUrlRequest. After any successful launch,
 * that request goes to sdkHandler.js_Sdk_Handler_AsyncSendEffLog with type 4 if it reports itself
 * valid. A completed launch attempt answers with status OK and data {"a":1} on success or {"a":0}
 * on failure; only bad input or a missing handler or context changes the status.
 */
package net.elririx.android.a.g.b.app;

import android.content.Context;

import net.elririx.android.common.app.AppLauncher;
import net.elririx.android.common.util.JsonArgs;
import net.elririx.android.jsbridge.ExtendUrlRequest;
import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.jsbridge.handler.BaseJsHandler;
import net.elririx.android.jsbridge.handler.ParamJsonHandler;

import org.json.JSONObject;

public final class OpenAppHandler extends ParamJsonHandler {

    @Override
    protected JSONObject toHandler(SdkHandlerInterface sdkHandler,
            JsCaller caller,
            JSONObject params) {

        JSONObject result = null;

        try {

            if (sdkHandler == null) {
                result = toSimpleCodeJson(BaseJsHandler.Err_Exception);
            } else {

                Context context = sdkHandler.getApplicationContext();
                if (context == null) {
                    result = toSimpleCodeJson(BaseJsHandler.Err_Exception);
                } else {

                    // 必须字段
                    String packageName = JsonArgs.getString(params, "a", null);

                    // 错误
                    if (packageName == null) {
                        result = toSimpleCodeJson(BaseJsHandler.Err_Params);
                    } else {

                        // The mode defaults to 1 when "b" is absent, so a request with only a
                        // package name goes through openAppOrWeb.
                        int mode =
                                JsonArgs.getInt(params, "b", 1);

                        // 错误
                        if (mode != 0 &&
                                mode != 1 && mode != 2) {
                            result = toSimpleCodeJson(BaseJsHandler.Err_Params);
                        } else {

                            // Read once and shared by all three modes; a missing "d" gives 0, and
                            // mode 0 treats an absent "d" separately below.
                            int versionCode = JsonArgs.getInt(params, "d", 0);

                            // 是否有额外上传的数据
                            ExtendUrlRequest exturlinfo = new ExtendUrlRequest();
                            // A failure while reading the extra data is swallowed so the launch
                            // still proceeds; the ExtendUrlRequest is created outside this try, so
                            // it is never null below.
                            try {
                                JSONObject exturlinfoObj =
                                        JsonArgs.getObject(params, "e", null);

                                if (exturlinfoObj != null) {

                                    String addition = JsonArgs.getString(exturlinfoObj, "a", null);

                                    String stat = JsonArgs.getString(exturlinfoObj, "b", null);

                                    String submit = JsonArgs.getString(exturlinfoObj, "c", null);

                                    String callback =
                                            JsonArgs.getString(exturlinfoObj, "d", null);

                                    // All four setters run even when some fields are null, because
                                    // each string falls back to null when its key is missing.
                                    exturlinfo.setAddition(addition);
                                    exturlinfo.setStat(stat);
                                    exturlinfo.setSubmit(submit);
                                    exturlinfo.setCallback(callback);
                                }

                            } catch (Throwable t) {
                            }

                            if (mode == 0) {

                                try {

                                    // In mode 0, an absent or JSON-null "d" means no version was
                                    // requested, so openApp is used and the method returns here.
                                    // When "d" holds a value, control falls through to
                                    // openAppWithVersion below with the versionCode read earlier.
                                    if (params.isNull("d")) {

                                        boolean ret = AppLauncher.openApp(context, packageName);

                                        if (ret) {

                                            // Failures in sending the log are swallowed so they
                                            // cannot change the launch result reported to
                                            // JavaScript.
                                            try {
                                                if ( exturlinfo.isValid()) {
                                                    sdkHandler.js_Sdk_Handler_AsyncSendEffLog(4,
                                                            exturlinfo);
                                                }
                                            } catch (Throwable t) {
                                            }

                                            result =
                                                    toSimpleCodeJson(BaseJsHandler.OK);

                                            JSONObject dataObj = new JSONObject();

                                            dataObj.put("a", 1);

                                            result.put("d", dataObj);

                                        } else {

                                            result =
                                                    toSimpleCodeJson(BaseJsHandler.OK);

                                            JSONObject dataObj = new JSONObject();

                                            dataObj.put("a", 0);

                                            result.put("d", dataObj);
                                        }

                                        // This early return skips the version-checked launch;
                                        // without it the code after the try would open the app a
                                        // second time.
                                        return result;
                                    }

                                } catch (Throwable t) {
                                }

                                // Reached in mode 0 when "d" is present, or when anything in the
                                // block above threw before its return.
                                boolean ret =
                                        AppLauncher.openAppWithVersion(context, packageName, versionCode);

                                if (ret) {
                                    try {
                                        if ( exturlinfo.isValid()) {
                                            sdkHandler.js_Sdk_Handler_AsyncSendEffLog(4,
                                                    exturlinfo);
                                        }
                                    } catch (Throwable t) {
                                    }

                                    result = toSimpleCodeJson(BaseJsHandler.OK);

                                    JSONObject dataObj = new JSONObject();

                                    dataObj.put("a", 1);

                                    result.put("d", dataObj);

                                } else {

                                    result =
                                            toSimpleCodeJson(BaseJsHandler.OK);

                                    JSONObject dataObj = new JSONObject();

                                    dataObj.put("a", 0);

                                    result.put("d", dataObj);
                                }

                            } else if (mode == 1) {
                                // Mode 1 hands the package and version code to
                                // AppLauncher.openAppOrWeb; its boolean result maps to the same
                                // {"a":1} or {"a":0} data.
                                boolean ret = AppLauncher.openAppOrWeb(context, packageName, versionCode);

                                if (ret) {
                                    try {
                                        if ( exturlinfo.isValid()) {
                                            sdkHandler.js_Sdk_Handler_AsyncSendEffLog(4,
                                                    exturlinfo);
                                        }
                                    } catch (Throwable t) {
                                    }

                                    result = toSimpleCodeJson(BaseJsHandler.OK);

                                    JSONObject dataObj = new JSONObject();

                                    dataObj.put("a", 1);

                                    result.put("d", dataObj);

                                } else {

                                    result =
                                            toSimpleCodeJson(BaseJsHandler.OK);

                                    JSONObject dataObj = new JSONObject();

                                    dataObj.put("a", 0);

                                    result.put("d", dataObj);
                                }

                            } else if (mode == 2) {

                                // 多一个参数
                                String title =
                                        JsonArgs.getString(params, "c", "选择打开方式");

                                // Mode 2 also reads a chooser title from "c", falls back to the
                                // built-in default text when it is absent, and passes the title to
                                // openAppOrChooser.
                                boolean ret =
                                        AppLauncher
                                                .openAppOrChooser(context, packageName, versionCode, title);
                                if (ret) {

                                    try {
                                        if ( exturlinfo.isValid()) {
                                            sdkHandler.js_Sdk_Handler_AsyncSendEffLog(4,
                                                    exturlinfo);
                                        }
                                    } catch (Throwable t) {
                                    }

                                    result = toSimpleCodeJson(BaseJsHandler.OK);

                                    JSONObject dataObj = new JSONObject();

                                    dataObj.put("a", 1);

                                    result.put("d", dataObj);

                                } else {

                                    result =
                                            toSimpleCodeJson(BaseJsHandler.OK);

                                    JSONObject dataObj = new JSONObject();

                                    dataObj.put("a", 0);

                                    result.put("d", dataObj);

                                }
                            }

                        }
                    }

                }
            }

        } catch (Throwable t) {

            // Any uncaught error leaves a null result, which the base handle method reports as
            // Err_Exception.
            result = null;
        }

        return result;
    }

}
