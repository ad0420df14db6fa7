/*
 * Groups what is known about one app to fetch: its package, download details, flags and
 * descriptive data, each set separately and possibly null, plus two type codes fixed at
 * construction.
 */
package net.elririx.android.sdk.apps.model;

/**
 * 一个要下载的应用
 */
public class AppInfo {

	private final int appType;
	private final int requestType;
	private AppPackage appPackage;
	private DownloadInfo downloadInfo;
	private FlagInfo flagInfo;
	private AppDataInfo dataInfo;

	public AppInfo(int appType, int requestType) {
		this.appType = appType;
		this.requestType = requestType;
	}

	/**
	 * BatchDownloadTask expects the package and the flag info to be set, and it replaces the
	 * download info after querying the server.
	 */
	public AppPackage getPackage() {
		return appPackage;
	}

	public void setPackage(AppPackage appPackage) {
		this.appPackage = appPackage;
	}

	public DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public void setDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}

	public FlagInfo getFlagInfo() {
		return flagInfo;
	}

	public void setFlagInfo(FlagInfo flagInfo) {
		this.flagInfo = flagInfo;
	}

	public AppDataInfo getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(AppDataInfo dataInfo) {
		this.dataInfo = dataInfo;
	}
}
