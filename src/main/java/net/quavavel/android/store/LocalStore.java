package net.quavavel.android.store;

import android.content.Context;
import android.content.SharedPreferences;

import net.quavavel.android.config.FeatureConfig;
import net.quavavel.android.config.PrivacyState;

/**
 * 保存最近一次登录的账号(用户选择不保存密码时不保存密码)
 */
public class LocalStore {

    public static final String KEY_LAST_ACCOUNT = "last_account";
    public static final String KEY_LAST_PASSWORD = "last_password";

    private final Context context;

    private LocalStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocalStore getInstance(Context context) {
        return new LocalStore(context);
    }

    public void saveLogin(String account, String password) {
        SharedPreferences prefs = context.getSharedPreferences(FeatureConfig.PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_LAST_ACCOUNT, account)
                .putString(KEY_LAST_PASSWORD, PrivacyState.getInstance(context).isSavePassword() ? password : "").apply();
    }
}
