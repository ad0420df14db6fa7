/*
 * Holds url, request method, post data and title for another page, the same four values
 * BrowserParams carries. Unlike BrowserParams it is not Serializable, and it has no SDK id or
 * version.
 */
package net.elririx.android.jsbridge;

/**
 * 以当前窗口的设置打开另一个网页窗口
 */
public class CopyBrowserRequest {

    private String url;
    private int requestMethod;
    private String postData;
    private String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
