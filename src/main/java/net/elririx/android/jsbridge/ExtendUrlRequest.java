/*
 * Carries statistics data from the page as four strings; only stat decides validity, and submit
 * and callback have setters but no getters here.
 */
package net.elririx.android.jsbridge;

import net.elririx.android.common.util.CacheKeys;

/**
 * 页面给出的统计(效果日志)地址及附加数据
 */
public class ExtendUrlRequest {

    private String addition;
    private String stat;
    private String submit;
    private String callback;

    /**
     * @return 有统计地址时有效
     */
    public boolean isValid() {
        // Null and "" both make the request invalid, through CacheKeys.isEmpty; the other three
        // fields play no part.
        return !CacheKeys.isEmpty(stat);
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
