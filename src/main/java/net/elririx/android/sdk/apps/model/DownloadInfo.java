/*
 * Download details for one app: source URL, optional file name, timeout and a minimum version
 * code.
 */
package net.elririx.android.sdk.apps.model;

public class DownloadInfo {

	private String url;
	private String fileName;
	/**
	 * AppDownloader turns a positive value into milliseconds, e.g. 30 becomes 30000.
	 */
	private int timeout;// 秒, <= 0 为默认
	/**
	 * BatchDownloadTask skips the app when the installed version code is at least this; the
	 * default of 0 matches any installed version.
	 */
	private int versionCode;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
