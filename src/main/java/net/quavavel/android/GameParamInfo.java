/*
 * Reads game parameters from the host app's settings through AppEnv by fixed keys, replacing a
 * missing value with the string "0". Nothing is cached: each getter reads again, and getInstance
 * returns a new object on every call.
 */
package net.quavavel.android;

import android.content.Context;

import net.elririx.android.base.env.AppEnv;

/**
 * 游戏的区、服、CP和渠道参数，取自宿主应用的 &lt;meta-data&gt;；未设置时为"0"
 */
public class GameParamInfo {

    public static final String AREA_ID = "quavavel.AREA_ID";
    public static final String SERVER_ID = "quavavel.SERVER_ID";
    public static final String CP_ID = "quavavel.CP_ID";
    public static final String CHILD_CHANNEL = "quavavel.CHILD_CHANNEL";

    private final Context context;

    private GameParamInfo(Context context) {
        this.context = context;
    }

    public static GameParamInfo getInstance(Context context) {
        return new GameParamInfo(context);
    }

    /**
     * Only null is replaced; an empty string is returned as it is.
     */
    private static String orZero(String value) {
        return value == null ? "0" : value;
    }

    public String getAreaId() {
        return orZero(AppEnv.getSetting(context, AREA_ID));
    }

    public String getServerId() {
        return orZero(AppEnv.getSetting(context, SERVER_ID));
    }

    public String getCpId() {
        return orZero(AppEnv.getSetting(context, CP_ID));
    }

    /**
     * 渠道即 elririx.CHANNEL
     */
    public String getChannelId() {
        return orZero(AppEnv.getChannel(context));
    }

    public String getChildChannel() {
        return orZero(AppEnv.getSetting(context, CHILD_CHANNEL));
    }
}
