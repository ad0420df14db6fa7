/*
 * Calls the SDK server with form POSTs. Each public method names a path and its parameters; post
 * appends the app id and device id, sends the body synchronously and parses the reply into an
 * ApiResponse. Any exception, from encoding, device lookup, the network or parsing, becomes an
 * ApiResponse with code ERR_NETWORK and the exception's text as message.
 */
package net.quavavel.android.api;

import android.content.Context;

import net.elririx.android.base.device.DeviceInfo;
import net.elririx.android.base.env.AppEnv;
import net.elririx.android.common.net.HttpUtils;

/**
 * SDK服务器的接口。不抛异常、不返回null；网络失败(或未设置服务器地址)时code为-6
 */
public final class ApiClient {

    public static final int ERR_NETWORK = -6;

    private ApiClient() {
    }

    private static ApiResponse post(Context context, String path, String... params) {
        try {
            // params come as name, value pairs, and the two encoded parts are joined by &, e.g.
            // account=a&password=b&appid=...&deviceid=....
            String body = HttpUtils.encodeParams(params) + "&" + HttpUtils.encodeParams("appid", AppEnv.getAppId(context),
                    "deviceid", new DeviceInfo(context).getDeviceId());
            return ApiResponse.parse(HttpUtils.request(AppEnv.getServerUrl(context, path), body, "application/x-www-form-urlencoded"));
        } catch (Throwable t) {
            return new ApiResponse(ERR_NETWORK, String.valueOf(t));
        }
    }

    public static ApiResponse login(Context context, String account, String password) {
        return post(context, "/api/login", "account", account, "password", password);
    }

    public static ApiResponse deleteAccount(Context context, String account) {
        return post(context, "/api/delete", "account", account);
    }

    public static ApiResponse notifySms(Context context, String token, String phone, String session) {
        return post(context, "/api/sms", "token", token, "phone", phone, "session", session);
    }

    public static ApiResponse requestConfig(Context context, int type, String token, String areaId, String serverId,
            String channelId, String childChannelId, String cpId) {
        // type is sent as decimal text, e.g. 2 becomes "2".
        return post(context, "/api/config", "type", String.valueOf(type), "token", token, "areaid", areaId, "serverid", serverId,
                "channelid", channelId, "childchannel", childChannelId, "cpid", cpId);
    }

    /**
     * 已登录账号的定期报到
     */
    public static ApiResponse poll(Context context, String openId, String session) {
        return post(context, "/api/poll", "openid", openId, "session", session);
    }
}
