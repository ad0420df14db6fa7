/*
 * Plain holder for a user's uid, a sign and timestamp_s; they stay null or zero until set.
 */
package net.quavavel.android;

/**
 * 登录后交给游戏的用户信息
 */
public class GameUserInfo {

    private String uid;
    private String sign;
    private long timestamp_s;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTimestamp_s() {
        return timestamp_s;
    }

    public void setTimestamp_s(long timestamp_s) {
        this.timestamp_s = timestamp_s;
    }
}
