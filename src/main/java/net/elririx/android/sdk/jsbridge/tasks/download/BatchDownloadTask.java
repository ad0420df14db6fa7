/*
 * Works through a list of apps one at a time on the caller's thread, skipping apps already
 * installed at the required version unless their flag is set. For each remaining app it asks the
 * server's /api/apps endpoint for a download URL by package name and stores it in the app's
 * download info. It then snapshots the install state and hands a download request to the SDK
 * handler, with a listener carrying the group id, custom text and referrer. A failure on one app
 * is logged and the loop moves on.
 */
package net.elririx.android.sdk.jsbridge.tasks.download;

import android.content.Context;

import java.util.List;

import net.elririx.android.base.env.AppEnv;
import net.elririx.android.common.log.LogUtils;
import net.elririx.android.common.net.HttpUtils;
import net.elririx.android.common.util.JsonArgs;
import net.elririx.android.jsbridge.AppDownloadRequest;
import net.elririx.android.jsbridge.DownloadListener;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.sdk.apps.model.AppInfo;
import net.elririx.android.sdk.apps.model.DownloadInfo;
import net.elririx.android.util.system.PackageUtil;

import org.json.JSONObject;

/**
 * 向SDK服务器查询每个应用的下载地址并开始下载；已安装所需版本的应用略过，除非标记为更新
 */
public class BatchDownloadTask implements Runnable {

    private final Context context;
    private final SdkHandlerInterface sdkHandler;
    private final List<AppInfo> apps;
    private final String referrer;
    private final long groupId;
    private final String custom;

    public BatchDownloadTask(Context context, SdkHandlerInterface sdkHandler, List<AppInfo> apps, String referrer, long groupId, String custom) {
        this.context = context;
        this.sdkHandler = sdkHandler;
        this.apps = apps;
        this.referrer = referrer;
        this.groupId = groupId;
        this.custom = custom;
    }

    @Override
    public void run() {
        for (AppInfo app : apps) {
            try {
                String packageName = app.getPackage().getPackageName();
                // A fresh DownloadInfo has version code 0, so any installed version counts as
                // current.
                DownloadInfo info = app.getDownloadInfo() != null ? app.getDownloadInfo() : new DownloadInfo();
                // Package and flag info must be set; if either is null the exception is caught and
                // only this app is skipped.
                if (!app.getFlagInfo().isFlag() && PackageUtil.isAppInstalled(context, packageName, info.getVersionCode()))
                    continue;

                // The request is synchronous, one per app, so the total time grows with the length
                // of the list.
                String answer = HttpUtils.request(AppEnv.getServerUrl(context, "/api/apps?" + HttpUtils.encodeParams("pn", packageName)), null, null);
                JSONObject data = JsonArgs.getObject(JsonArgs.parse(answer), "data", null);
                info.setUrl(JsonArgs.getString(data, "url", null));
                // Apps for which the server gives no URL are skipped without a download request.
                if (info.getUrl() == null)
                    continue;

                // Stores the info back because it may be the newly created one.
                app.setDownloadInfo(info);
                // Records whether any version is installed right now, in the flag info that
                // travels with the request.
                app.getFlagInfo().checkInstalled(context, packageName);
                AppDownloadRequest request = new AppDownloadRequest();
                request.setApp(app);
                sdkHandler.js_SDK_Handler_AsyncStartAppDownload(request, new DownloadListener(groupId, custom, referrer));
            } catch (Throwable t) {
                LogUtils.printStackTrace(t);
            }
        }
    }
}
