/*
 * Blocking HTTP helpers built around HttpURLConnection. open makes a connection with equal connect
 * and read timeouts. request uses it for a GET or a UTF-8 POST and reads the whole body through
 * copy. encodeParams builds form-encoded bodies or query strings. Because the calls block, Android
 * refuses them on the main thread.
 */
package net.elririx.android.common.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 与SDK服务器及统计地址通信的HTTP工具
 */
public final class HttpUtils {

	public static final int DEFAULT_TIMEOUT_MS = 15000;

	private HttpUtils() {
	}

	/**
	 * @throws IOException 地址为空(未设置)时与无网络相同
	 */
	public static HttpURLConnection open(String url, int timeout_ms) throws IOException {
		if (url == null)
			throw new IOException("no address");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout_ms);
		conn.setReadTimeout(timeout_ms);
		return conn;
	}

	/**
	 * body为null时GET，否则以contentType POST
	 * 
	 * @return 响应正文
	 * @throws IOException 网络失败或HTTP状态为错误
	 */
	public static String request(String url, String body, String contentType) throws IOException {
		// The connection is disconnected in finally, so it is released whether reading succeeds or
		// throws. getInputStream throws IOException for HTTP error statuses, and callers see that
		// as the failure.
		HttpURLConnection conn = open(url, DEFAULT_TIMEOUT_MS);
		try {
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			copy(in, buf);
			in.close();
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		// Reads until read returns no bytes (-1 at end of stream); each chunk is written with its
		// actual length n.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
	}

	/**
	 * 把键值对编码为 k1=v1&amp;k2=v2，值为null的项略去
	 */
	public static String encodeParams(String... keyValues) {
		StringBuilder sb = new StringBuilder();
		try {
			// Arguments are taken as key, value pairs, and a trailing key without a value is
			// ignored. Example: ("a","1","b",null,"c","x y") gives "a=1&c=x+y", since URLEncoder
			// turns a space into '+'.
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				if (keyValues[i + 1] == null)
					continue;
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
			}
		} catch (Exception e) {
		}
		return sb.toString();
	}
}
