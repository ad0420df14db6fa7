/*
 * Records the last login in private shared preferences. The account name is always saved. The
 * password is saved only when the privacy setting allows it, encrypted with a device key and
 * Base64-encoded; otherwise an empty string is written.
 */
package net.quavavel.android.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import net.elririx.android.data.cache.CacheCrypto;
import net.quavavel.android.account.AccountManager;
import net.quavavel.android.config.FeatureConfig;
import net.quavavel.android.config.PrivacyState;

/**
 * 保存最近一次登录的账号(用户选择不保存密码时不保存密码，保存时以账号缓存的设备密钥加密)
 */
public class LocalStore {

    public static final String KEY_LAST_ACCOUNT = "last_account";
    public static final String KEY_LAST_PASSWORD = "last_password";

    private final Context context;

    private LocalStore(Context context) {
        // Keeps the application context so the store does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a new instance on each call, which is cheap since only the context is held.
     */
    public static LocalStore getInstance(Context context) {
        return new LocalStore(context);
    }

    public void saveLogin(String account, String password) {
        SharedPreferences prefs = context.getSharedPreferences(FeatureConfig.PREFS_NAME, Context.MODE_PRIVATE);
        // When saving is off, the password key is overwritten with an empty string, which clears
        // any earlier saved value.
        prefs.edit().putString(KEY_LAST_ACCOUNT, account)
                .putString(KEY_LAST_PASSWORD, PrivacyState.getInstance(context).isSavePassword() ? encrypt(password) : "").apply();
    }

    private String encrypt(String password) {
        byte[] data = password == null ? null : CacheCrypto.encrypt(password.getBytes(StandardCharsets.UTF_8),
                AccountManager.buildDeviceKey(context), 0);
        // A null password or a null encryption result both become an empty string, the same as an
        // unsaved password.
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
