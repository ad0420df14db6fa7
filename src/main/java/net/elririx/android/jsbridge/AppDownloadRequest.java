/*
 * Mutable description of one app download, passed to js_SDK_Handler_AsyncStartAppDownload. It
 * holds the app, where to save it, whether to notify and install, and optional statistics
 * addresses. DownloadListener reads the app back from it when reporting the result.
 */
package net.elririx.android.jsbridge;

import net.elririx.android.sdk.apps.model.AppInfo;

/**
 * 一次应用下载的请求
 */
public class AppDownloadRequest {

    private AppInfo app;
    private int updateCode;
    private String savePath;
    private String taskUid;
    /**
     * Notification and automatic install start enabled and stay so unless a setter turns them off.
     */
    private boolean notify = true;
    private String notifyTitle;
    private boolean autoInstall = true;
    /**
     * Statistics addresses for this download; they stay null unless set.
     */
    private ExtendUrlRequest extendUrlRequest;

    public AppInfo getApp() {
        return app;
    }

    public void setApp(AppInfo app) {
        this.app = app;
    }

    public void setUpdateCode(int updateCode) {
        this.updateCode = updateCode;
    }

    /**
     * @return 保存目录, null时为应用自己的files目录
     */
    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setTaskUid(String taskUid) {
        this.taskUid = taskUid;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public ExtendUrlRequest getExtendUrlRequest() {
        return extendUrlRequest;
    }

    public void setExtendUrlRequest(ExtendUrlRequest extendUrlRequest) {
        this.extendUrlRequest = extendUrlRequest;
    }
}
