/*
 * Posts a list of log items as a JSON array to the server's /log/apps path on a new thread,
 * logging any failure.
 */
package net.elririx.android.sdk.log.sender;

import android.content.Context;

import java.util.List;

import net.elririx.android.base.env.AppEnv;
import net.elririx.android.common.log.LogUtils;
import net.elririx.android.common.net.HttpUtils;

import org.json.JSONArray;

/**
 * 把日志项(JSON数组)发送到SDK服务器的 /log/apps，不占用调用线程
 */
public final class GwAppsLogger {

	private GwAppsLogger() {
	}

	public static void log(Context context, List items) {
		// URL and body are built on the caller's thread before the new thread starts, so later
		// changes to items do not affect what is sent.
		final String url = AppEnv.getServerUrl(context, "/log/apps");
		final String body = new JSONArray(items).toString();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpUtils.request(url, body, "application/json");
				} catch (Throwable t) {
					LogUtils.printStackTrace(t);
				}
			}
		}.start();
	}
}
