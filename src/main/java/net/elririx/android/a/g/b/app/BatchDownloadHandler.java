/*
 * Queues downloads for a list of apps requested from JavaScript. Optional tracking data comes from
 * params "a" (strings "a" and "c", long "b"), and the list comes from array "b". Each usable entry
 * becomes an AppInfo with a package name, an optional version code and an update flag. The list
 * and tracking values go to a BatchDownloadTask run on a new thread, so the handler returns OK
 * once the thread starts, without waiting for any download result.
 */
package net.elririx.android.a.g.b.app;

import android.content.Context;

import java.util.ArrayList;

import net.elririx.android.common.util.JsonArgs;
import net.elririx.android.sdk.apps.model.AppInfo;
import net.elririx.android.sdk.apps.model.AppPackage;
import net.elririx.android.sdk.apps.model.DownloadInfo;
import net.elririx.android.sdk.apps.model.FlagInfo;
import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.jsbridge.handler.BaseJsHandler;
import net.elririx.android.jsbridge.handler.ParamJsonHandler;
import net.elririx.android.sdk.jsbridge.tasks.download.BatchDownloadTask;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BatchDownloadHandler extends ParamJsonHandler {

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

                    String jsReferrer = null;
                    long jsGroupId = 0;
                    String jsCustom = null;

                    JSONObject dataInfo = JsonArgs.getObject(params, "a", null);

                    // The tracking object is optional; without it the task receives null strings
                    // and a group id of 0.
                    if (dataInfo != null) {
                        jsReferrer = JsonArgs.getString(dataInfo, "a", null);
                        jsGroupId = JsonArgs.getLong(dataInfo, "b", 0L);
                        jsCustom = JsonArgs.getString(dataInfo, "c", null);
                    }

                    JSONArray infoList = JsonArgs.getArray(params, "b", null);

                    if (infoList == null) {
                        result = toSimpleCodeJson(BaseJsHandler.Err_Params);
                    } else {

                        int count = infoList.length();

                        // An empty array is treated the same as a missing one.
                        if (count <= 0) {
                            result = toSimpleCodeJson(BaseJsHandler.Err_Params);
                        } else {

                            ArrayList<AppInfo> requestList = new ArrayList<AppInfo>(count);

                            for (int i = 0; i < count; i++) {

                                JSONObject item = JsonArgs.getObjectAt(infoList, i, null);

                                // Entries that are not objects or lack a package name in "a" are
                                // skipped without failing the whole call; for example, three
                                // entries where one has no "a" produce a list of two.
                                if (item != null) {
                                    // 必选字段
                                    String packageName = JsonArgs.getString(item, "a", null);

                                    if (packageName != null) {

                                        // 可选字段
                                        int appType = JsonArgs.getInt(item, "d", -999);
                                        // Any nonzero "c" counts as an update request, so 2 and -1
                                        // are true as well as 1.
                                        boolean isupdate = JsonArgs.getInt(item, "c", 0) != 0;

                                        // The second constructor argument is fixed at 1 here,
                                        // while StartAppDownloadHandler takes it from the
                                        // request's "b" field.
                                        AppInfo appInfo =
                                                new AppInfo(appType, 1);

                                        AppPackage packageInfo = new AppPackage();

                                        packageInfo.setPackageName(packageName);

                                        appInfo.setPackage(packageInfo);

                                        int packageVersionCode = JsonArgs.getInt(item, "b", -1);
                                        // A version code of 0 or below, including the default -1
                                        // when "b" is absent, attaches no DownloadInfo at all.
                                        if (packageVersionCode > 0) {

                                            DownloadInfo versioninfo = new DownloadInfo();

                                            versioninfo.setVersionCode(packageVersionCode);

                                            appInfo.setDownloadInfo(versioninfo);
                                        }

                                        FlagInfo flaginfo = new FlagInfo();

                                        flaginfo.setFlag(isupdate);

                                        appInfo.setFlagInfo(flaginfo);

                                        requestList.add(appInfo);
                                    }
                                }

                            }

                            // count is reused for the number of accepted entries; if every entry
                            // was skipped the call fails with Err_Params instead of starting a
                            // task with an empty list.
                            count = requestList.size();

                            if (count <= 0) {
                                result = toSimpleCodeJson(BaseJsHandler.Err_Params);
                            } else {

                                // The application context and the sdkHandler itself are passed to
                                // the task, which runs on the worker thread after this method has
                                // returned.
                                Thread thread = new Thread(
                                        new BatchDownloadTask(
                                                context, sdkHandler,
                                                requestList,
                                                jsReferrer,
                                                jsGroupId,
                                                jsCustom));
                                thread.start();

                                result = toSimpleCodeJson(BaseJsHandler.OK);

                            }
                        }
                    }

                }
            }

        } catch (Throwable t) {

            // Any exception, including one from building the JSON, becomes a null result that
            // ParamJsonHandler reports as Err_Exception.
            result = null;
        }

        return result;
    }

}
