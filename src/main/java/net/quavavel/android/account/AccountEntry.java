/*
 * Holds one saved account's profile and login data, and converts it to and from a compact JSON
 * string for the cache store. serialize writes the stored fields under short two-letter keys, and
 * deserialize reads them back under the same keys. Nickname, callback URL, retry count, user info
 * and the logged-in flag live only in memory. getCacheKey builds the entry's identity in the store
 * lazily, from openId or from the account name depending on the login type. AccountManager creates
 * entries from store keys, saves copies of them and reads them back at load time.
 */
package net.quavavel.android.account;

import net.elririx.android.common.codec.CacheKeyEncoder;
import net.elririx.android.common.log.LogUtils;
import net.elririx.android.common.util.JsonArgs;
import net.elririx.android.data.cache.Cacheable;
import net.quavavel.android.GameUserInfo;

import org.json.JSONObject;

public class AccountEntry implements Cacheable {

    private String account;
    private int channelId;
    private String nickname;// 昵称
    private String mobile;// 手机号
    private int accountType;
    private String avatar;// 头像
    private String email;// 邮箱
    private int level;// 等级
    private int vipLevel;// vip等级
    private String region;
    private int age;// 年龄
    private int score;// 积分
    private int channel;
    private int sdkVersion;// sdk版本
    /**
     * Starts at 1. Only deserialize and the copy constructor change it, because there is no
     * setter.
     */
    private int status = 1;
    private long lastLoginTime;
    private String password;// 用户密码
    private String deviceId;// 设备识别码
    /**
     * AccountManager.getLocalAccounts treats 0 as a local account. Values 1 and 2 make getCacheKey
     * use openId instead of the account name.
     */
    private int loginType = 0;// 登录类型
    /**
     * Computed once by getCacheKey and then reused, so later changes to account, openId or
     * loginType do not change it.
     */
    private String cacheKey;// 用于标示缓存对象
    private int bindStatus;
    private String openId;
    private String session;
    private String callbackUrl;// 回调网址
    private int retryCount = 0;
    private GameUserInfo userInfo;
    private boolean loggedIn = false;

    /**
     * Used for account-and-password login. loginType stays 0, so the cache key comes from the
     * account name.
     */
    public AccountEntry(String account, String password) {
        this.account = account;
        this.password = password;

    }

    /**
     * Used for openId-based logins. With loginType 1 or 2, the cache key comes from openId.
     */
    public AccountEntry(String openId, String session, int loginType) {
        this.openId = openId;
        this.session = session;
        this.loginType = loginType;
    }

    /**
     * Copies every field by reference, including the GameUserInfo object and any cache key already
     * computed, so the copy has the same identity in the store. AccountManager.saveAccount saves
     * such a copy, so blanking the copy's password leaves the caller's object untouched.
     */
    public AccountEntry(AccountEntry accountEntry) {
        this.channelId = accountEntry.getChannelId();
        this.nickname = accountEntry.getNickname();
        this.account = accountEntry.getAccount();
        this.mobile = accountEntry.getMobile();
        this.accountType = accountEntry.getAccountType();
        this.avatar = accountEntry.getAvatar();
        this.email = accountEntry.getEmail();
        this.level = accountEntry.getLevel();
        this.vipLevel = accountEntry.getVipLevel();
        this.region = accountEntry.getRegion();
        this.age = accountEntry.getAge();
        this.score = accountEntry.getScore();
        this.channel = accountEntry.getChannel();
        this.sdkVersion = accountEntry.getSdkVersion();
        this.lastLoginTime = accountEntry.getLastLoginTime();
        this.password = accountEntry.getPassword();
        this.deviceId = accountEntry.getDeviceId();
        // Reads the field directly because status has no getter.
        this.status = accountEntry.status;
        this.cacheKey = accountEntry.getCacheKey();
        this.loginType = accountEntry.getLoginType();
        this.bindStatus = accountEntry.getBindStatus();
        this.openId = accountEntry.getOpenId();
        this.session = accountEntry.getSession();
        this.callbackUrl = accountEntry.getCallbackUrl();
        this.retryCount = accountEntry.getRetryCount();
        this.userInfo = accountEntry.getUserInfo();
        this.loggedIn = accountEntry.isLoggedIn();
    }

    /**
     * Creates an entry that holds only a known store key; AccountManager.loadAccounts passes it to
     * the cache store to fill in the rest.
     */
    public AccountEntry(String accountCacheKey) {
        this.cacheKey = accountCacheKey;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUserInfo(GameUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getAccount() {
        return account;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String getCacheKey() {
        // Computed on the first call and kept in the field. Example: with loginType 0 and account
        // "alice", the format gives "account_alice", which CacheKeyEncoder then encodes. The first
        // %s is always filled with an empty string.
        if (cacheKey == null) {
            // 登录类型为 1 或 2 时以 openId 生成缓存键，否则以账号生成
            if (loginType == 1 || loginType == 2) {
                cacheKey = CacheKeyEncoder.encode(String.format(ACCOUNT_KEY, "", openId));
            } else {
                cacheKey = CacheKeyEncoder.encode(String.format(ACCOUNT_KEY, "", account));
            }
        }
        return cacheKey;
    }

    private static final String ACCOUNT_KEY = "account%s_%s";

    @Override
    public long getValidCacheTime_ms() {
        // Returns -1 for every entry, whatever its contents.
        return -1;
    }

    public int getChannel() {
        return channel;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getRegion() {
        return region;
    }

    public int getAge() {
        return age;
    }

    public int getScore() {
        return score;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public GameUserInfo getUserInfo() {
        return userInfo;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSession() {
        return session;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public boolean deserialize(String cacheText) {
        try {
            JSONObject jsonObject = JsonArgs.parse(cacheText);
            if (jsonObject != null) {
                // For these fields, a missing key keeps the entry's current value, which is passed
                // as the fallback.
                this.channelId = JsonArgs.getInt(jsonObject, "ab", this.channelId);
                this.account = JsonArgs.getString(jsonObject, "aa", this.account);
                this.mobile = JsonArgs.getString(jsonObject, "ac", this.mobile);
                this.accountType = JsonArgs.getInt(jsonObject, "ad", this.accountType);
                this.avatar = JsonArgs.getString(jsonObject, "ae", this.avatar);
                this.email = JsonArgs.getString(jsonObject, "af", this.email);
                this.level = JsonArgs.getInt(jsonObject, "ag", this.level);
                this.vipLevel = JsonArgs.getInt(jsonObject, "ah", this.vipLevel);
                this.region = JsonArgs.getString(jsonObject, "ai", this.region);
                this.age = JsonArgs.getInt(jsonObject, "aj", this.age);
                this.score = JsonArgs.getInt(jsonObject, "ak", this.score);
                this.channel = JsonArgs.getInt(jsonObject, "al", this.channel);
                this.sdkVersion = JsonArgs.getInt(jsonObject, "am", this.sdkVersion);
                this.status = JsonArgs.getInt(jsonObject, "an", this.status);
                this.lastLoginTime = JsonArgs.getLong(jsonObject, "ao", this.lastLoginTime);
                this.password = JsonArgs.getString(jsonObject, "ap", this.password);
                this.deviceId = JsonArgs.getString(jsonObject, "aq", this.deviceId);

                // These four fields instead reset to 0 or null when their key is absent, so they
                // never keep values from before the call.
                this.loginType = JsonArgs.getInt(jsonObject, "ar", 0);
                this.bindStatus = JsonArgs.getInt(jsonObject, "as", 0);
                this.openId = JsonArgs.getString(jsonObject, "at", null);
                this.session = JsonArgs.getString(jsonObject, "au", null);
                return true;
            }

        } catch (Throwable e) {
            try {
                // The inner catch stops a failure inside logging from escaping deserialize.
                LogUtils.printStackTrace(e);
            } catch (Throwable e2) {
            }

        }
        return false;
    }

    @Override
    public String serialize() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ab", this.channelId);
            jsonObject.put("aa", this.account);
            jsonObject.put("ac", this.mobile);
            jsonObject.put("ad", this.accountType);
            jsonObject.put("ae", this.avatar);
            jsonObject.put("af", this.email);
            jsonObject.put("ag", this.level);
            jsonObject.put("ah", this.vipLevel);
            jsonObject.put("ai", this.region);
            jsonObject.put("aj", this.age);
            jsonObject.put("ak", this.score);
            jsonObject.put("al", this.channel);
            jsonObject.put("am", this.sdkVersion);
            jsonObject.put("an", this.status);
            jsonObject.put("ao", this.lastLoginTime);
            jsonObject.put("ap", this.password);
            jsonObject.put("aq", this.deviceId);

            // Keys ar to au match the reset-on-missing group in deserialize.
            jsonObject.put("ar", this.loginType);
            jsonObject.put("as", this.bindStatus);
            jsonObject.put("at", this.openId);
            jsonObject.put("au", this.session);
            return jsonObject.toString();
        } catch (Throwable e) {
            try {
                LogUtils.printStackTrace(e);
            } catch (Throwable e2) {
            }
        }

        // Reached only after an exception, so callers get null rather than a partial JSON string.
        return null;
    }
}
