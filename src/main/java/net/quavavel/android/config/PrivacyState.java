/*
 * Stores whether to save the password in the shared preferences file named by FeatureConfig,
 * reading and writing it on each call rather than caching it.
 */
package net.quavavel.android.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户的隐私选择，保存在设备上
 */
public class PrivacyState {

    private static final String KEY_SAVE_PASSWORD = "save_password";

    private final SharedPreferences prefs;

    private PrivacyState(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FeatureConfig.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrivacyState getInstance(Context context) {
        return new PrivacyState(context);
    }

    /**
     * @return 是否保存密码，默认保存
     */
    public boolean isSavePassword() {
        return prefs.getBoolean(KEY_SAVE_PASSWORD, true);
    }

    public void setSavePassword(boolean savePassword) {
        // apply updates memory at once and disk later, so isSavePassword reflects the change
        // immediately.
        prefs.edit().putBoolean(KEY_SAVE_PASSWORD, savePassword).apply();
    }
}
