/*
 * Resolves the preload page address by passing a fixed path to the AppEnv server URL lookup,
 * returning that result.
 */
package net.quavavel.android.config;

import android.content.Context;

import net.elririx.android.base.env.AppEnv;

public final class UrlHelper {

    private UrlHelper() {
    }

    /**
     * @return SDK服务器上的预加载页面; 未设置服务器时返回null
     */
    public static String getPreloadUrl(Context context) {
        return AppEnv.getServerUrl(context, "/files/preload.html");
    }
}
