/*
 * Hosts an SDK web page as a whole Activity: it reads BrowserParams from the launching Intent and
 * builds a BrowserView. It links the view to a HandlerProxy that can load, reload or close this
 * Activity, and exposes an ExtendJsObject so page script reaches SdkHandler.
 */
package net.elririx.android;

import android.app.Activity;
import android.os.Bundle;

import net.elririx.android.core.web.proxy.HandlerProxy;
import net.elririx.android.jsbridge.BrowserParams;
import net.elririx.android.sdk.handler.SdkHandler;
import net.elririx.android.sdk.jsbridge.ExtendJsObject;
import net.elririx.android.sdk.widget.browser.BrowserView;

/**
 * 以SDK的Web容器显示网页，页面可经ExtendJsObject调用SDK
 */
public class BrowserActivity extends Activity {

	/** SdkHandler放入BrowserParams所用的键 */
	public static final String EXTRA_PARAMS = "aca5522945c72310f9f22b333c68f2b3";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without params or a URL there is nothing to show, so the Activity ends before any view
		// is set.
		BrowserParams params = (BrowserParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
		if (params == null || params.getUrl() == null) {
			finish();
			return;
		}

		BrowserView view = new BrowserView(this);
		HandlerProxy proxy = new HandlerProxy(view, this);
		// The JavaScript object is registered before openPage, so it is already present on the
		// first page load.
		view.addJavascriptInterface(new ExtendJsObject(new SdkHandler(this, proxy, params), view), ExtendJsObject.NAME);
		if (params.getTitle() != null)
			setTitle(params.getTitle());
		setContentView(view);
		proxy.openPage(params);
	}
}
