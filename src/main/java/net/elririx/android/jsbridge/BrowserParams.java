/*
 * Serializable settings for opening an SDK web window, put into the Intent under
 * BrowserActivity.EXTRA_PARAMS. The activity needs url and applies title if set, and
 * HandlerProxy.openPage reads url, requestMethod and postData to choose between a plain load and a
 * POST.
 */
package net.elririx.android.jsbridge;

import java.io.Serializable;

/**
 * 打开网页窗口的参数，经Intent传给BrowserActivity
 */
public class BrowserParams implements Serializable {

    /**
     * The SDK identity is fixed at construction; every other field is set afterwards through
     * setters.
     */
    private final int sdkId;
    private final int sdkVersion;
    private String url;
    /**
     * Any other value, including the default 0, makes HandlerProxy load the url without a body.
     */
    private int requestMethod;// 2: POST postData
    private String postData;
    private String title;
    private String extraData;
    private int windowStyle;
    private int displayOptions;
    private int featureFlags;

    public BrowserParams(int sdkId, int sdkVersion) {
        this.sdkId = sdkId;
        this.sdkVersion = sdkVersion;
    }

    public int getSdkId() {
        return sdkId;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * A null url makes BrowserActivity finish without showing anything.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    /**
     * A null title leaves the Activity's own title unchanged.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public int getWindowStyle() {
        return windowStyle;
    }

    public void setWindowStyle(int windowStyle) {
        this.windowStyle = windowStyle;
    }

    public int getDisplayOptions() {
        return displayOptions;
    }

    public void setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
    }

    public int getFeatureFlags() {
        return featureFlags;
    }

    public void setFeatureFlags(int featureFlags) {
        this.featureFlags = featureFlags;
    }
}
