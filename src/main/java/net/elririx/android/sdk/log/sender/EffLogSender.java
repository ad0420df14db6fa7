/*
 * A thread that requests a stat URL once: ExtendUrlBuilder builds the URL from the request and a
 * type parameter is appended. AppDownloader uses type 2 after a download. Call start to run it in
 * the background; errors are only logged.
 */
package net.elririx.android.sdk.log.sender;

import android.content.Context;

import net.elririx.android.common.log.LogUtils;
import net.elririx.android.common.net.HttpUtils;
import net.elririx.android.jsbridge.ExtendUrlRequest;
import net.elririx.android.sdk.url.ExtendUrlBuilder;

/**
 * 以类型type请求统计地址(效果日志)
 */
public class EffLogSender extends Thread {

	private final Context context;
	private final ExtendUrlRequest request;
	private final int type;

	public EffLogSender(Context context, ExtendUrlRequest request, int type) {
		this.context = context.getApplicationContext();
		this.request = request;
		this.type = type;
	}

	@Override
	public void run() {
		try {
			// A null result, for a missing or invalid request, means nothing is sent. Otherwise
			// the URL already has a query, so type is joined with &.
			String url = ExtendUrlBuilder.buildFromRequest(context, request);
			if (url != null)
				HttpUtils.request(url + "&" + HttpUtils.encodeParams("type", String.valueOf(type)), null, null);
		} catch (Throwable t) {
			LogUtils.printStackTrace(t);
		}
	}
}
