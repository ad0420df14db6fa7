/*
 * Builds tracking URLs. One starts from a request's stat address and adds the addition, app id,
 * channel and package name; the other joins a host and path with a random key and the SDK version.
 */
package net.elririx.android.sdk.url;

import android.content.Context;

import java.util.UUID;

import net.elririx.android.base.env.AppEnv;
import net.elririx.android.common.net.HttpUtils;
import net.elririx.android.jsbridge.ExtendUrlRequest;

public final class ExtendUrlBuilder {

	private ExtendUrlBuilder() {
	}

	/**
	 * 统计地址加上附加数据和应用的标识作为查询参数
	 * 
	 * @return 请求无统计地址时返回null
	 */
	public static String buildFromRequest(Context context, ExtendUrlRequest request) {
		if (request == null || !request.isValid())
			return null;
		String stat = request.getStat();
		return stat + (stat.indexOf('?') < 0 ? "?" : "&")
				+ HttpUtils.encodeParams("add", request.getAddition(), "aid", AppEnv.getAppId(context), "chn", AppEnv.getChannel(context), "pn", context.getPackageName());
	}

	/**
	 * @return http://host/extName 加上新的随机键和SDK版本
	 */
	public static String buildWithRandomKey(Context context, String host, String extName, int sdkVersion) {
		// The key is a UUID with its dashes removed, 32 hex characters, new on every call.
		return "http://" + host + "/" + extName + "?"
				+ HttpUtils.encodeParams("key", UUID.randomUUID().toString().replace("-", ""), "sv", String.valueOf(sdkVersion));
	}
}
