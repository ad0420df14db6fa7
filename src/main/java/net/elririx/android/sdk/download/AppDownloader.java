/*
 * Downloads an app's package file on a new background thread per request, optionally showing a
 * notification and launching the system installer. download runs fetch, then install when
 * auto-install is set, then sends a downloaded effect log if a file was obtained. Last, it tells
 * the listener whether a file exists. A single instance, holding the application context, is
 * shared by all callers.
 */
package net.elririx.android.sdk.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import net.elririx.android.common.log.LogUtils;
import net.elririx.android.common.net.HttpUtils;
import net.elririx.android.jsbridge.AppDownloadRequest;
import net.elririx.android.jsbridge.DownloadListener;
import net.elririx.android.sdk.apps.model.AppInfo;
import net.elririx.android.sdk.apps.model.DownloadInfo;
import net.elririx.android.sdk.log.sender.EffLogSender;

/**
 * 在自己的线程中下载应用安装包
 */
public class AppDownloader {

	/**
	 * Notification channel id, created on Android 8 (API 26) and later.
	 */
	private static final String CHANNEL_ID = "elririx_download";
	// 下载完成的效果日志类型
	private static final int EFF_LOG_DOWNLOADED = 2;

	/**
	 * Created lazily under the class lock; later calls ignore their context argument.
	 */
	private static AppDownloader instance;

	private final Context context;

	private AppDownloader(Context context) {
		// Keeps the application context so the singleton does not hold on to an Activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized AppDownloader getInstance(Context context) {
		if (instance == null)
			instance = new AppDownloader(context);
		return instance;
	}

	/**
	 * Returns at once; each call starts its own thread, so several downloads can run in parallel.
	 */
	public void download(final AppDownloadRequest request, final DownloadListener listener) {
		new Thread() {
			@Override
			public void run() {
				File file = null;
				try {
					file = fetch(request);
					if (request.isAutoInstall())
						install(file);
				} catch (Throwable t) {
					// Any failure is only logged, including one from install. If install throws
					// after fetch succeeded, file is still non-null, so the effect log is sent and
					// the listener reports success.
					LogUtils.printStackTrace(t);
				}
				// The effect log goes out only when a file was fetched and the request carries a
				// valid extend URL request.
				if (file != null && request.getExtendUrlRequest() != null && request.getExtendUrlRequest().isValid())
					new EffLogSender(context, request.getExtendUrlRequest(), EFF_LOG_DOWNLOADED).start();
				if (listener != null)
					listener.onDownloadEnd(context, request, file != null);
			}
		}.start();
	}

	private File fetch(AppDownloadRequest request) throws Exception {
		AppInfo app = request.getApp();
		DownloadInfo info = app.getDownloadInfo();
		String url = info.getUrl();
		// Without a save path the file goes into the app's private files directory.
		File dir = request.getSavePath() != null ? new File(request.getSavePath()) : context.getFilesDir();
		String name = info.getFileName() != null ? info.getFileName() : Uri.parse(url).getLastPathSegment();
		File file = new File(dir, name);
		// The result of mkdirs is not checked; if the directory cannot be created, the failure
		// surfaces when the output stream opens.
		dir.mkdirs();

		// The notification is posted before the transfer starts.
		if (request.isNotify())
			notify(request, name);

		HttpURLConnection conn = HttpUtils.open(url, info.getTimeout() > 0 ? info.getTimeout() * 1000 : HttpUtils.DEFAULT_TIMEOUT_MS);
		try {
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				HttpUtils.copy(in, out);
			} finally {
				out.close();
				in.close();
			}
			return file;
		} catch (Exception e) {
			// A partial or empty file is deleted on any error before the exception is rethrown.
			file.delete();
			throw e;
		} finally {
			// The connection is closed on both success and failure.
			conn.disconnect();
		}
	}

	private void notify(AppDownloadRequest request, String name) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notification needs a channel; creating an existing channel again does not
		// duplicate it.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else
			builder = new Notification.Builder(context);
		AppInfo app = request.getApp();
		// When no notify title is given, the app's package must be set, because its display name
		// becomes the title.
		String title = request.getNotifyTitle() != null ? request.getNotifyTitle() : app.getPackage().getName();
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title);
		if (app.getDataInfo() != null)
			builder.setContentText(app.getDataInfo().getDescription());
		// The id is the file name's hash, so downloading the same file name again replaces the
		// earlier notification.
		nm.notify(name.hashCode(), builder.build());
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Android 7起不能把file://地址交给别的应用，安装程序也读不到应用私有目录
		Uri uri = Build.VERSION.SDK_INT >= 24 ? DownloadFileProvider.getUri(context, file) : Uri.fromFile(file);
		intent.setDataAndType(uri, DownloadFileProvider.APK_TYPE);
		// NEW_TASK is needed to start an activity from a non-activity context, and the read grant
		// lets the installer open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
}
