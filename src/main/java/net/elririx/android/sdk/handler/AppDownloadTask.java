/*
 * Runnable that starts an app download through the shared AppDownloader for the owner's
 * application context. If starting the download throws, a non-null listener is told the download
 * ended unsuccessfully, so it still gets an end callback.
 */
package net.elririx.android.sdk.handler;

import net.elririx.android.jsbridge.AppDownloadRequest;
import net.elririx.android.jsbridge.DownloadListener;
import net.elririx.android.sdk.download.AppDownloader;

class AppDownloadTask implements Runnable {
	AppDownloadTask(SdkHandler owner, AppDownloadRequest request, DownloadListener listener) {
		this.owner = owner;
		this.request = request;
		this.listener = listener;
	}

	final SdkHandler owner;
	final AppDownloadRequest request;
	final DownloadListener listener;

	@Override
	public void run() {
		try {
			AppDownloader.getInstance(owner.applicationContext).download(request, listener);
		} catch (Throwable t) {
			if (listener != null)
				listener.onDownloadEnd(owner.applicationContext, request, false);
		}
	}
}
