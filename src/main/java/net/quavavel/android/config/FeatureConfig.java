/*
 * Loads six boolean switches from the quavavel_sdk shared preferences when getInstance is called,
 * lets callers change them in memory, and writes all six back together in save. Changes are lost
 * unless save is called. Each getInstance reads a fresh copy, so two instances do not see each
 * other's unsaved edits.
 */
package net.quavavel.android.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 服务器配置中的功能开关，save后保存在设备上
 */
public class FeatureConfig {

    /**
     * PrivacyState uses the same file, so its keys must not clash with the ones used here.
     */
    public static final String PREFS_NAME = "quavavel_sdk";

    private boolean sealMenuEnabled;
    private boolean erpMenuEnabled;
    private boolean qloginEnabled;
    private boolean qmgMenuEnabled;
    private boolean qmposMenuEnabled;
    private boolean httpsEnabled;

    /**
     * Defaults for keys never saved: the seal, erp and qmpos menus are on; qlogin, the qmg menu
     * and https are off.
     */
    private FeatureConfig(SharedPreferences prefs) {
        sealMenuEnabled = prefs.getBoolean("seal_menu", true);
        erpMenuEnabled = prefs.getBoolean("erp_menu", true);
        qloginEnabled = prefs.getBoolean("qlogin", false);
        qmgMenuEnabled = prefs.getBoolean("qmg_menu", false);
        qmposMenuEnabled = prefs.getBoolean("qmpos_menu", true);
        httpsEnabled = prefs.getBoolean("https", false);
    }

    public static FeatureConfig getInstance(Context context) {
        return new FeatureConfig(context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public void save(Context context) {
        // apply writes to disk in the background and returns at once; a getInstance right after it
        // already sees the new values, because SharedPreferences updates its in-memory copy first.
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("seal_menu", sealMenuEnabled)
                .putBoolean("erp_menu", erpMenuEnabled)
                .putBoolean("qlogin", qloginEnabled)
                .putBoolean("qmg_menu", qmgMenuEnabled)
                .putBoolean("qmpos_menu", qmposMenuEnabled)
                .putBoolean("https", httpsEnabled)
                .apply();
    }

    public boolean isSealMenuEnabled() {
        return sealMenuEnabled;
    }

    public void setSealMenuEnabled(boolean sealMenuEnabled) {
        this.sealMenuEnabled = sealMenuEnabled;
    }

    public boolean isErpMenuEnabled() {
        return erpMenuEnabled;
    }

    public void setErpMenuEnabled(boolean erpMenuEnabled) {
        this.erpMenuEnabled = erpMenuEnabled;
    }

    public boolean isQloginEnabled() {
        return qloginEnabled;
    }

    public void setQloginEnabled(boolean qloginEnabled) {
        this.qloginEnabled = qloginEnabled;
    }

    public boolean isQmgMenuEnabled() {
        return qmgMenuEnabled;
    }

    public void setQmgMenuEnabled(boolean qmgMenuEnabled) {
        this.qmgMenuEnabled = qmgMenuEnabled;
    }

    public boolean isQmposMenuEnabled() {
        return qmposMenuEnabled;
    }

    public void setQmposMenuEnabled(boolean qmposMenuEnabled) {
        this.qmposMenuEnabled = qmposMenuEnabled;
    }

    public boolean isHttpsEnabled() {
        return httpsEnabled;
    }

    public void setHttpsEnabled(boolean httpsEnabled) {
        this.httpsEnabled = httpsEnabled;
    }
}
