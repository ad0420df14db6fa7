/*
 * Logs in with an account and password, stores the result locally and notifies a listener. The
 * constructor reuses a cached AccountEntry for the account if one exists. login fills that entry
 * from the server response. For a response that is not from cache, it also saves the entry, makes
 * it current and records the credentials. onResult then reports success or failure. Every exit
 * from login copies the error code and message from the response, so onResult can report them.
 */
package net.quavavel.android.task;

import android.content.Context;

import net.elririx.android.common.log.LogUtils;
import net.elririx.android.common.util.CacheKeys;
import net.elririx.android.common.util.JsonArgs;
import net.quavavel.android.GameUserInfo;
import net.quavavel.android.account.AccountEntry;
import net.quavavel.android.account.AccountManager;
import net.quavavel.android.api.ApiClient;
import net.quavavel.android.api.ApiResponse;
import net.quavavel.android.callback.SdkCallbacks;
import net.quavavel.android.poll.PollManager;
import net.quavavel.android.store.LocalStore;

import org.json.JSONObject;

public class LoginTask extends BaseTask {

    private Context context;
    private String account;
    private String password;
    private OnLoginListener listener;

    private AccountEntry accountEntry;
    private int errorCode = -1;
    private String errorMessage;
    private long startTime = 0;
    private boolean fromCache = false;

    public LoginTask(Context context, String account, String password, OnLoginListener listener) {

        this.context = context;
        this.account = account;
        this.password = password;

        this.listener = listener;
        // Reusing AccountManager's entry means the password update below changes the listed object
        // in place. saveAccount later replaces that object by cache key.
        AccountEntry localEntry = AccountManager.getInstance(context).findByAccount(this.account);
        if (localEntry == null) {
            accountEntry = new AccountEntry(account, password);
        } else {
            localEntry.setPassword(password);
            accountEntry = localEntry;
        }
    }

    protected Boolean login(Void... params) {
        startTime = System.currentTimeMillis();
        ApiResponse response = new ApiResponse();
        Boolean bRet = false;
        try {
            response = ApiClient.login(context, account, password);
            // Read right after the request. When it is set, the entry is filled but not saved, and
            // onResult sends no success callback.
            fromCache = SdkCallbacks.isFromCache();
            if (response.getCode() == 0) {
                JSONObject jsonObject = response.getData();
                if (jsonObject != null) {
                    try {
                        GameUserInfo userInfo = new GameUserInfo();
                        String uid = JsonArgs.getString(jsonObject, "openid", null);
                        // With no openid, the method returns false. The finally block then copies
                        // the response's own code, which is 0 at this point.
                        if (CacheKeys.isEmpty(uid)) {
                            return bRet;
                        }

                        String sign = JsonArgs.getString(jsonObject, "sign", null);
                        int timestamp = JsonArgs.getInt(jsonObject, "timestamp", 0);
                        userInfo.setUid(uid);
                        userInfo.setSign(sign);
                        userInfo.setTimestamp_s(timestamp);

                        accountEntry.setUserInfo(userInfo);

                        // The response's session value is stored as the nickname, uid as the
                        // channel id, and bindmobile as the retry count.
                        String strSession = JsonArgs.getString(jsonObject, "session", null);
                        String strUrl = JsonArgs.getString(jsonObject, "url", null);
                        int nId = JsonArgs.getInt(jsonObject, "uid", 0);
                        int nBindMobile = JsonArgs.getInt(jsonObject, "bindmobile", 0);
                        accountEntry.setChannelId(nId);
                        accountEntry.setNickname(strSession);
                        accountEntry.setCallbackUrl(strUrl);
                        accountEntry.setRetryCount(nBindMobile);
                        accountEntry.setLoggedIn(true);

                        if (!fromCache) {
                            // This timestamp makes the entry sort first in AccountManager's list.
                            accountEntry.setLastLoginTime(System.currentTimeMillis());
                            AccountManager.getInstance(context).saveAccount(accountEntry);
                            AccountManager.getInstance(context).setCurrentAccount(accountEntry);
                            LocalStore.getInstance(context).saveLogin(accountEntry.getAccount(), accountEntry.getPassword());
                        }
                        bRet = true;
                    } catch (Throwable e) {
                        // Replacing the response makes the finally block report -1 with the
                        // exception text.
                        response = new ApiResponse(-1, String.valueOf(e));
                        bRet = false;
                    }
                    return bRet;
                }
                try {
                    LogUtils.info("");
                } catch (Throwable e) {
                }
                return bRet;

            } else {
                return bRet;
            }
        } catch (Throwable e) {
            try {
                LogUtils.printStackTrace(e);
            } catch (Throwable e2) {
            }
        } finally {
            // Runs on every path, including early returns. If ApiClient.login threw, the values
            // come from the default ApiResponse.
            errorCode = response.getCode();
            errorMessage = response.getMessage();
        }

        return bRet;
    }

    protected void onResult(Boolean result) {
        super.onPostExecute(result);
        try {
            LogUtils.debug("TimeCounter", "花费时间:[%d]毫秒", System.currentTimeMillis() - startTime);
        } catch (Throwable e) {
            
        }
        
        if (listener != null) {
            if (result) {
                // A successful login served from cache starts no polling and calls no listener
                // method.
                if(!fromCache) {
                    PollManager.getInstance(context.getApplicationContext()).start();
                    listener.onLoginSuccess(accountEntry);
                }
            } else {
                listener.onLoginFailed(errorCode, errorMessage);
            }
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return login();
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((Boolean) result);
        
    }
}
