/*
 * Reports the end of a download to GwAppsLogger as a single JSON item. The item combines the
 * package name, the installed flag and the outcome with the groupId, custom and referrer given
 * when the listener was created.
 */
package net.elririx.android.jsbridge;

import android.content.Context;

import java.util.Collections;

import net.elririx.android.sdk.apps.model.AppInfo;
import net.elririx.android.sdk.log.sender.GwAppsLogger;

import org.json.JSONObject;

/**
 * 下载结束(完成或失败)时，连同页面给出的groupId、custom和referrer一起上报
 */
public class DownloadListener {

    private final long groupId;
    private final String custom;
    private final String referrer;

    public DownloadListener(long groupId, String custom, String referrer) {
        this.groupId = groupId;
        this.custom = custom;
        this.referrer = referrer;
    }

    public void onDownloadEnd(Context context, AppDownloadRequest request, boolean success) {
        // Any failure, such as an app without package info, is caught and nothing is logged, so
        // reporting never throws into the download flow.
        try {
            JSONObject item = new JSONObject();
            AppInfo app = request.getApp();
            item.put("pn", app.getPackage().getPackageName());
            // Missing flag info counts as not installed.
            item.put("installed", app.getFlagInfo() != null && app.getFlagInfo().isInstalled());
            item.put("status", success ? "done" : "failed");
            item.put("groupId", groupId);
            // org.json drops a key whose value is null, so a null custom or referrer is absent
            // from the item.
            item.put("custom", custom);
            item.put("referrer", referrer);
            GwAppsLogger.log(context, Collections.singletonList(item));
        } catch (Throwable t) {
        }
    }
}
