/*
 * Starts a single app download requested from JavaScript. Tracking data comes from params "a",
 * optional extra data from "c", and the download description from object "b". The fields of "b"
 * are checked in turn: a positive app type, a title, a package name and a URL are required, and
 * the rest fall back to defaults. The values are packed into an AppInfo, wrapped in an
 * AppDownloadRequest and passed to sdkHandler.js_SDK_Handler_AsyncStartAppDownload with a
 * DownloadListener carrying the tracking values. The returned HandlerResult becomes the status
 * code, and no data object is added.
 */
package net.elririx.android.a.g.b.app;

import android.content.Context;

import net.elririx.android.common.util.JsonArgs;
import net.elririx.android.sdk.apps.model.AppDataInfo;
import net.elririx.android.sdk.apps.model.AppInfo;
import net.elririx.android.sdk.apps.model.AppPackage;
import net.elririx.android.sdk.apps.model.DownloadInfo;
import net.elririx.android.sdk.apps.model.FlagInfo;
import net.elririx.android.jsbridge.AppDownloadRequest;
import net.elririx.android.jsbridge.DownloadListener;
import net.elririx.android.jsbridge.ExtendUrlRequest;
import net.elririx.android.jsbridge.HandlerResult;
import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.jsbridge.handler.BaseJsHandler;
import net.elririx.android.jsbridge.handler.ParamJsonHandler;

import org.json.JSONObject;

public final class StartAppDownloadHandler extends ParamJsonHandler {

    @Override
    protected JSONObject toHandler(SdkHandlerInterface sdkHandler,
            JsCaller caller,
            JSONObject params) {

        JSONObject result = null;

        // A null sdkHandler or context leaves result null here rather than setting Err_Exception
        // directly; the base handle method then turns that null into an Err_Exception string.
        if (sdkHandler != null) {

            try {

                Context context = sdkHandler.getApplicationContext();

                if (context != null) {

                    JSONObject item = JsonArgs.getObject(params, "b", null);

                    // Checked before anything else is read, so a request without "b" fails with
                    // Err_Params even if all other data is present.
                    if (item == null) {
                        result = toSimpleCodeJson(BaseJsHandler.Err_Params);
                    } else {

                        String jsReferrer = null;
                        long jsGroupId = 0;
                        String jsCustom = null;

                        // 获取可选数据
                        JSONObject dataInfo = JsonArgs.getObject(params, "a", null);
                        if (dataInfo != null) {

                            jsReferrer = JsonArgs.getString(dataInfo, "a", null);

                            jsGroupId = JsonArgs.getLong(dataInfo, "b", 0L);

                            jsCustom = JsonArgs.getString(dataInfo, "c", null);

                        }

                        // Stays null when "c" is absent; the isValid check further down tests for
                        // null first.
                        ExtendUrlRequest exturlinfo = null;

                        JSONObject exturlinfoObj =
                                JsonArgs.getObject(params, "c", null);

                        if (exturlinfoObj != null) {

                            String addition = JsonArgs.getString(exturlinfoObj, "a", null);

                            String stat = JsonArgs.getString(exturlinfoObj, "b", null);

                            String submit = JsonArgs.getString(exturlinfoObj, "c", null);

                            String callback = JsonArgs.getString(exturlinfoObj, "d", null);

                            exturlinfo = new ExtendUrlRequest();

                            exturlinfo.setAddition(addition);
                            exturlinfo.setStat(stat);
                            exturlinfo.setSubmit(submit);
                            exturlinfo.setCallback(callback);
                        }

                        // A referrer without custom data is rejected as a parameter error; both
                        // absent, or custom data alone, is accepted.
                        if (jsReferrer != null && jsCustom == null) {
                            result = toSimpleCodeJson(BaseJsHandler.Err_Params);
                        } else {

                            // The default -1 and a value of 0 both fail the check below, so "a"
                            // must be present and at least 1.
                            int appType = JsonArgs.getInt(item, "a", -1);

                            // 必须大于0
                            if (appType <= 0) {
                                result = toSimpleCodeJson(BaseJsHandler.Err_Params);
                            } else {

                                // Unlike BatchDownloadHandler, the second AppInfo argument comes
                                // from the request and defaults to 0.
                                int requestType =
                                        JsonArgs.getInt(item, "b", 0);

                                String packageTitle = JsonArgs.getString(item, "c", null);

                                if (packageTitle == null) {
                                    result = toSimpleCodeJson(BaseJsHandler.Err_Params);
                                } else {

                                    String packageName = JsonArgs.getString(item, "d", null);

                                    if (packageName == null) {
                                        result = toSimpleCodeJson(BaseJsHandler.Err_Params);
                                    } else {

                                        int packageVersionCode = JsonArgs.getInt(item, "e", 0);

                                        // Only an exact 1 counts as true, and the default is 1
                                        // when "f" is absent, so 0 or 2 give false; "m" below
                                        // follows the same pattern.
                                        boolean flagHasAddScore = JsonArgs.getInt(item, "f", 1) == 1;

                                        String downloadUrl = JsonArgs.getString(item, "g", null);

                                        if (downloadUrl == null) {
                                            result = toSimpleCodeJson(BaseJsHandler.Err_Params);
                                        } else {

                                            // File name and save path may be null; they are passed
                                            // on unchanged.
                                            String targetFileName = JsonArgs.getString(item, "h", null);

                                            String targetSavePath = JsonArgs.getString(item, "i", null);


                                            // A missing timeout is passed on as 0, and updateCode
                                            // below defaults to -1.
                                            int downloadTimeout = JsonArgs.getInt(item, "j", 0);

                                            // 下面都可以为null
                                            String downloadTaskUid = JsonArgs.getString(item, "k", null);

                                            int updateCode = JsonArgs.getInt(item, "l", -1);

                                            boolean flagNotify = JsonArgs.getInt(item, "m", 1) == 1;

                                            String notifyTitle = JsonArgs.getString(item, "n", null);

                                            String notifyDescription = JsonArgs.getString(item, "o", null);

                                            String appInstallId = JsonArgs.getString(item, "p", null);

                                            // Read as a JSON boolean rather than an int like the
                                            // other flags, and defaults to true.
                                            boolean autoInstall = JsonArgs.getBoolean(item, "q", true);

                                            AppInfo appInfo =
                                                    new AppInfo(appType, requestType);

                                            AppPackage packageInfo = new AppPackage();

                                            packageInfo.setName(packageTitle);
                                            packageInfo.setPackageName(packageName);
                                            packageInfo.setInstallId(appInstallId);

                                            appInfo.setPackage(packageInfo);

                                            AppDataInfo datainfo = new AppDataInfo();
                                            // The notification description is stored in
                                            // AppDataInfo, while the notification title is set on
                                            // the AppDownloadRequest.
                                            datainfo.setDescription(notifyDescription);

                                            appInfo.setDataInfo(datainfo);

                                            DownloadInfo downloadInfo = new DownloadInfo();

                                            downloadInfo.setUrl(downloadUrl);
                                            downloadInfo.setFileName(targetFileName);

                                            downloadInfo.setTimeout(downloadTimeout);

                                            downloadInfo.setVersionCode(packageVersionCode);

                                            appInfo.setDownloadInfo(downloadInfo);

                                            FlagInfo flaginfo = new FlagInfo();

                                            flaginfo.setFlag(flagHasAddScore);

                                            appInfo.setFlagInfo(flaginfo);

                                            // Called after the flag has been set, with the same
                                            // context and package name; its effect on the FlagInfo
                                            // is decided inside that class.
                                            flaginfo
                                                    .checkInstalled(context,
                                                            packageName);

                                            AppDownloadRequest taskinfo = new AppDownloadRequest();

                                            taskinfo.setApp(appInfo);

                                            taskinfo.setUpdateCode(updateCode);
                                            taskinfo
                                                    .setSavePath(targetSavePath);
                                            taskinfo
                                                    .setTaskUid(downloadTaskUid);
                                            taskinfo
                                                    .setNotify(flagNotify);
                                            taskinfo
                                                    .setNotifyTitle(notifyTitle);
                                            taskinfo
                                                    .setAutoInstall(autoInstall);

                                            // The extra data is attached only when it was supplied
                                            // and reports itself valid; otherwise the request
                                            // carries none.
                                            if (exturlinfo != null && exturlinfo.isValid()) {

                                                taskinfo.setExtendUrlRequest(exturlinfo);

                                            }

                                            // The listener takes group id, custom data and
                                            // referrer in that order, which differs from the order
                                            // they are read above.
                                            HandlerResult support =
                                                    sdkHandler.js_SDK_Handler_AsyncStartAppDownload(
                                                            taskinfo,
                                                            new DownloadListener(
                                                                    jsGroupId,
                                                                    jsCustom,
                                                                    jsReferrer));

                                            // Success maps to OK and UnSupport to Err_Undefine;
                                            // every other HandlerResult gives Err_Exception, and a
                                            // null one throws in the switch and ends in the catch
                                            // below.
                                            int errCode = BaseJsHandler.Err_Exception;

                                            switch (support) {
                                                case Success:
                                                    errCode = BaseJsHandler.OK;
                                                    break;
                                                case UnSupport:
                                                    errCode = BaseJsHandler.Err_Undefine;
                                                    break;
                                                default:
                                                    errCode = BaseJsHandler.Err_Exception;
                                                    break;
                                            }

                                            result = toSimpleCodeJson(errCode);

                                        }
                                    }
                                }

                            }

                        }
                    }

                }
            } catch (Throwable t) {
                // Errors clear the result; the base handle method answers a null result with
                // Err_Exception.
                result = null;
            }
        }

        return result;
    }

}
