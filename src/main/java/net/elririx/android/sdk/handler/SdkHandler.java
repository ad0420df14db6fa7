/*
 * Implements SdkHandlerInterface: it opens browser activities or dialogs, duplicates the current
 * window, reloads the page, starts app downloads and sends logs. Every call shares the same state:
 * an optional Activity, the application context, the HandlerProxy that drives the current page,
 * and the BrowserParams that describe it. The proxy can be replaced later through
 * setSdkHandlerProxy. Page work either runs directly on the main thread or is wrapped in a small
 * Runnable and submitted to TaskExecutor. Failures are caught and reported as
 * HandlerResult.Exception, or as a null string, rather than thrown.
 */
package net.elririx.android.sdk.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import net.elririx.android.BrowserActivity;
import net.elririx.android.common.task.TaskExecutor;
import net.elririx.android.jsbridge.AppDownloadRequest;
import net.elririx.android.jsbridge.BrowserDialogParams;
import net.elririx.android.jsbridge.BrowserParams;
import net.elririx.android.jsbridge.BrowserRequest;
import net.elririx.android.jsbridge.CopyBrowserRequest;
import net.elririx.android.jsbridge.DownloadListener;
import net.elririx.android.jsbridge.ExtendUrlRequest;
import net.elririx.android.jsbridge.HandlerResult;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.core.web.proxy.HandlerProxy;
import net.elririx.android.sdk.BrowserDialogTask;
import net.elririx.android.sdk.log.sender.EffLogSender;
import net.elririx.android.sdk.log.sender.GwAppsLogger;
import net.elririx.android.sdk.url.ExtendUrlBuilder;

import org.apache.http.util.EncodingUtils;

public class SdkHandler implements SdkHandlerInterface {
	/**
	 * Set only when the constructor receives an Activity; while it is null, browser launches add
	 * FLAG_ACTIVITY_NEW_TASK and the dialog method returns Exception.
	 */
	protected Activity activity;
	protected Context applicationContext;
	protected HandlerProxy handlerProxy;
	/**
	 * Params of the current page, supplying the extra data that new windows inherit, the SDK id
	 * and version, and the URL, method and post data used on reload; may be null.
	 */
	protected BrowserParams params;

	public SdkHandler(Context context, HandlerProxy handlerProxy, BrowserParams params) {
		if (context instanceof Activity)
			this.activity = (Activity) context;

		applicationContext = context.getApplicationContext();
		this.handlerProxy = handlerProxy;
		this.params = params;
	}

	protected Context getContext() {
		// Prefers the activity and falls back to the application context.
		return activity != null ? activity : applicationContext;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public Context getApplicationContext() {
		return applicationContext;
	}

	@Override
	public HandlerResult js_SDK_Handler_AsyncResponseGwAppsLog(Context context, List items) {
		try {
			GwAppsLogger.log(context, items);
			return HandlerResult.Success;
		} catch (Throwable e) {

		}
		return HandlerResult.Exception;
	}

	@Override
	public HandlerResult js_SDK_Handler_AsyncStartAppDownload(AppDownloadRequest request, DownloadListener listener) {
		try {
			// Success only means the executor accepted the task; the download itself reports
			// through the listener passed along.
			if (TaskExecutor.getInstance().submit(new AppDownloadTask(this, request, listener))) 
				return HandlerResult.Success;
		} catch (Throwable e) {

		}

		return HandlerResult.Exception;
	}

	@Override
	public HandlerResult js_SDK_Handler_Browser(BrowserRequest request) {
		try {
			// Only the first params entry of the request is used; a null entry yields Exception.
			BrowserParams p = request.getParams(0);
			if (p != null) {
				try {
					// The new window inherits the current page's extra data only when its own is
					// null; a failure here does not stop the launch.
					if (params != null && params.getExtraData() != null && p.getExtraData() == null)
						p.setExtraData(params.getExtraData());
				} catch (Throwable e) {

				}

				Intent intent;
				if (activity != null)
					intent = new Intent(activity, BrowserActivity.class);
				else {
					intent = new Intent(applicationContext, BrowserActivity.class);
					// Starting an activity from a non-Activity context requires
					// FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				intent.putExtra(BrowserActivity.EXTRA_PARAMS, p);

				getContext().startActivity(intent);
				return HandlerResult.Success;
			}
		} catch (Throwable e) {

		}

		return HandlerResult.Exception;
	}

	@Override
	public HandlerResult js_SDK_Handler_BrowserInDialogOnScreen_RunOnUiThread(final BrowserDialogParams params) {
		return HandlerResult.UnSupport;
	}

	@Override
	public HandlerResult js_SDK_Handler_BrowserInDialog_RunOnUiThread(BrowserDialogParams params) {
		try {
			// A dialog needs an Activity, so a handler built from a plain context always gets
			// Exception here.
			if (activity == null)
				return HandlerResult.Exception;

			try {
				// The parameter shadows the field: this.params is the current page and params is
				// the new dialog's.
				if (this.params != null && this.params.getExtraData() != null && params.getExtraData() == null)
					params.setExtraData(this.params.getExtraData());
			} catch (Throwable t) {

			}

			if (TaskExecutor.getInstance().submit(new BrowserDialogTask(activity, params)))
				return HandlerResult.Success;
		} catch (Throwable e) {

		}
		return HandlerResult.Exception;
	}

	@Override
	public HandlerResult js_SDK_Handler_CloseCurrentWindow() {
		try {
			if (handlerProxy.closeWindow())
				return HandlerResult.Success;
		} catch (Throwable e) {

		}
		return HandlerResult.Exception;
	}

	@Override
	public HandlerResult js_SDK_Handler_CopyBrowser(CopyBrowserRequest request) {
		try {
			if (request == null)
				return HandlerResult.Exception;

			// The copy matches the kind of the current window: dialog params lead to a new dialog
			// with the same geometry, theme and styling, and anything else leads to a new browser
			// activity.
			if (params instanceof BrowserDialogParams) {// dialog
				BrowserDialogParams src = (BrowserDialogParams) params;

				BrowserDialogParams p = new BrowserDialogParams(js_SDK_Handler_GetSdkID(), js_SDK_Handler_GetSdkVersion());
				p.setDialogWidth(src.getDialogWidth());
				p.setDialogHeight(src.getDialogHeight());
				p.setDialogLeft(src.getDialogLeft());
				p.setDialogTop(src.getDialogTop());
				p.setDialogTheme(src.getDialogTheme());
				p.setDialogGravity(src.getDialogGravity());
				p.setWindowStyle(src.getWindowStyle());
				p.setDisplayOptions(src.getDisplayOptions());
				p.setFeatureFlags(src.getFeatureFlags());

				// URL, method, post data and title come from the request; presentation and extra
				// data come from the current window.
				p.setUrl(request.getUrl());
				p.setRequestMethod(request.getRequestMethod());
				p.setPostData(request.getPostData());
				p.setDialogBackground(src.getDialogBackground());
				p.setTitle(request.getTitle());
				p.setExtraData(src.getExtraData());
				
				// Routed through the dialog method, so this path also requires an Activity.
				return js_SDK_Handler_BrowserInDialog_RunOnUiThread(p);
			} else {// webView
				// When params is null this branch is taken and the first getter throws, so the
				// result is Exception.
				BrowserParams src = params;

				BrowserParams p = new BrowserParams(js_SDK_Handler_GetSdkID(), js_SDK_Handler_GetSdkVersion());
				p.setWindowStyle(src.getWindowStyle());
				p.setDisplayOptions(src.getDisplayOptions());
				p.setFeatureFlags(src.getFeatureFlags());

				p.setUrl(request.getUrl());
				p.setRequestMethod(request.getRequestMethod());
				p.setPostData(request.getPostData());
				p.setTitle(request.getTitle());
				p.setExtraData(src.getExtraData());

				BrowserRequest r = new BrowserRequest();
				r.addParams(p);
				
				// Routed through js_SDK_Handler_Browser; its extra-data inheritance changes
				// nothing here because the extra data was already copied from the same source.
				return js_SDK_Handler_Browser(r);
			}
		} catch (Throwable e) {
		}
		return HandlerResult.Exception;
	}

	@Override
	public String js_SDK_Handler_GetGwExtendUrl_RSD(ExtendUrlRequest request) {
		try {
			return ExtendUrlBuilder.buildFromRequest(getApplicationContext(), request);
		} catch (Throwable e) {
		}
		return null;
	}

	@Override
	public String js_SDK_Handler_GetGwExtendUrl_RandomKey(String host, String extName) {
		try {
			return ExtendUrlBuilder.buildWithRandomKey(getApplicationContext(), host, extName, js_SDK_Handler_GetSdkVersion());
		} catch (Throwable e) {
		}
		return null;
	}

	@Override
	public int js_SDK_Handler_GetSdkID() {
		// Without params, both the id and the version read as 0, and windows copied from this
		// handler carry those zeros.
		return params != null ? params.getSdkId() : 0;
	}

	@Override
	public int js_SDK_Handler_GetSdkVersion() {
		return params != null ? params.getSdkVersion() : 0;
	}

	@Override
	public HandlerResult js_SDK_Handler_ReloadPage() {
		try {
			// Without both params and a proxy nothing is done, and the result is Exception.
			if (params != null && handlerProxy != null) {
				try {
					// On the main thread the proxy is called directly; on any other thread the
					// call is wrapped in a task and submitted. Failures in this first reload are
					// ignored, and the load below still runs.
					if (TaskExecutor.isMainThread())
						handlerProxy.reloadPage();
					else
						TaskExecutor.getInstance().submit(new RefreshPageTask(this));
				} catch (Throwable e) {
				}

				// Request method 2 with non-null post data goes through loadEncodedPage; any other
				// combination loads the URL alone. Success needs the proxy call to return true or
				// the executor to accept the task.
				if (params.getRequestMethod() == 2 && params.getPostData() != null) {
					if (TaskExecutor.isMainThread()) {
						if (handlerProxy.loadEncodedPage(params.getUrl(), EncodingUtils.getBytes(params.getPostData(), "BASE64")))
							return HandlerResult.Success;
					} else if (TaskExecutor.getInstance().submit(new ReloadEncodedPageTask(this)))
						return HandlerResult.Success;

				} else {
					if (TaskExecutor.isMainThread()) {
						if (handlerProxy.loadPage(params.getUrl()))
							return HandlerResult.Success;
					} else if (TaskExecutor.getInstance().submit(new ReloadPageTask(this)))
						return HandlerResult.Success;

				}
			}
		} catch (Throwable e) {
		}

		return HandlerResult.Exception;
	}

	@Override
	public HandlerResult js_Sdk_Handler_AsyncSendEffLog(int type, ExtendUrlRequest request) {
		try {
			// The sender is started but not awaited, so Success only means it was launched.
			new EffLogSender(applicationContext, request, type).start();
			return HandlerResult.Success;
		} catch (Throwable e) {

		}
		return HandlerResult.Exception;
	}

	@Override
	public HandlerResult js_Sdk_Handler_TrackEvent(String category, String action, String label, long value) {
		// Tracking calls are not handled by this class and always report UnSupport.
		return HandlerResult.UnSupport;
	}

	@Override
	public HandlerResult js_Sdk_Handler_TrackView(String screenName) {
		return HandlerResult.UnSupport;
	}

	@Override
	public void setSdkHandlerProxy(HandlerProxy handlerProxy) {
		// Later close and reload calls use the new proxy, and so do page tasks that have not run
		// yet, since they read the field when they run.
		this.handlerProxy = handlerProxy;
	}
}
