package net.elririx.android;

import static net.elririx.android.SdkTestSupport.app;
import static net.elririx.android.SdkTestSupport.bridge;
import static net.elririx.android.SdkTestSupport.openBrowser;
import static net.elririx.android.SdkTestSupport.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import net.elririx.android.jsbridge.BrowserDialogParams;
import net.elririx.android.jsbridge.BrowserParams;
import net.elririx.android.jsbridge.BrowserRequest;
import net.elririx.android.jsbridge.CopyBrowserRequest;
import net.elririx.android.jsbridge.HandlerResult;
import net.elririx.android.sdk.handler.SdkHandler;
import net.elririx.android.sdk.jsbridge.ExtendJsObject;
import net.elririx.android.sdk.widget.browser.BrowserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserBridgeTest.PostRecordingWebView.class)
public class BrowserBridgeTest {

    /** ShadowWebView, and what was posted, which it does not keep */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            postedUrl = url;
            postedData = data;
        }
    }

    private static PostRecordingWebView posted(WebView view) {
        return (PostRecordingWebView) Shadow.extract(view);
    }

    private static BrowserActivity startedBrowser() {
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
    }

    private static BrowserView dialogView(Dialog dialog) {
        return (BrowserView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sdkHandlerOpensPageInBrowserActivityWithBridge() {
        BrowserParams p = new BrowserParams(1, 2);
        p.setUrl("http://game.test/page");
        p.setTitle("Page");
        BrowserRequest request = new BrowserRequest();
        request.addParams(p);

        assertEquals(HandlerResult.Success, new SdkHandler(app(), null, null).js_SDK_Handler_Browser(request));
        BrowserActivity activity = startedBrowser();

        assertEquals("Page", activity.getTitle().toString());
        assertEquals("http://game.test/page", shadowOf(view(activity)).getLastLoadedUrl());
        assertNotNull(bridge(view(activity)));
    }

    @Test
    public void requestMethodTwoPostsThePostData() {
        BrowserParams p = new BrowserParams(1, 2);
        p.setUrl("http://game.test/form");
        p.setRequestMethod(2);
        p.setPostData("a=1&b=2");

        BrowserView view = view(openBrowser(p));

        assertEquals("http://game.test/form", posted(view).postedUrl);
        assertArrayEquals("a=1&b=2".getBytes(), posted(view).postedData);
        assertNull(shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void bridgeAnswersByHandlerName() {
        ExtendJsObject bridge = bridge(view(openBrowser("http://game.test/")));

        assertEquals("{\"c\":0}", bridge.call("reloadPage", "{}"));
        assertEquals("{\"c\":4}", bridge.call("noSuchHandler", "{}"));
        assertEquals("{\"c\":2}", bridge.call("appInfo", "{\"b\":1}"));
        assertEquals("{\"c\":2}", bridge.call("appInfo", "not json"));
        assertEquals("{\"c\":2}", bridge.call("appInfo", null));
    }

    @Test
    public void browserCallLoadsOrPostsInTheSameView() {
        BrowserView view = view(openBrowser("http://game.test/"));

        assertEquals("{\"c\":0}", bridge(view).call("browserCall", "{\"a\":{\"a\":\"http://game.test/next\",\"b\":\"GET\"}}"));
        assertEquals("http://game.test/next", shadowOf(view).getLastLoadedUrl());

        assertEquals("{\"c\":0}", bridge(view).call("browserCall",
                "{\"a\":{\"a\":\"http://game.test/api\",\"b\":\"POST\",\"c\":\"application/json\",\"d\":\"{\\\"k\\\":1}\"}}"));
        assertEquals("http://game.test/api", posted(view).postedUrl);
        assertArrayEquals("{\"k\":1}".getBytes(), posted(view).postedData);
    }

    @Test
    public void browserDialogShowsRegisteredPageWithTitle() {
        ExtendJsObject bridge = bridge(view(openBrowser("http://game.test/")));

        assertEquals("{\"c\":0}", bridge.call("browserDialog", "{\"a\":{\"a\":\"d1\",\"b\":{\"a\":\"Title\",\"b\":\"http://game.test/dialog\"},"
                + "\"d\":{\"g\":0.5,\"h\":0.5}}}"));
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("http://game.test/dialog", shadowOf(dialogView(dialog)).getLastLoadedUrl());
        assertEquals(app().getResources().getDisplayMetrics().widthPixels / 2, dialog.getWindow().getAttributes().width);
    }

    @Test
    public void browserDialogRefusesWithoutIdOrActivity() {
        ExtendJsObject bridge = bridge(view(openBrowser("http://game.test/")));
        assertEquals("{\"c\":3}", bridge.call("browserDialog", "{\"a\":{\"b\":{\"b\":\"http://game.test/dialog\"}}}"));

        BrowserView view = new BrowserView(app());
        ExtendJsObject noActivity = new ExtendJsObject(new SdkHandler(app(), null, null), view);
        assertEquals("{\"c\":3}", noActivity.call("browserDialog", "{\"a\":{\"a\":\"d2\",\"b\":{\"b\":\"http://game.test/x\"}}}"));
    }

    @Test
    public void closeWindowFinishesActivityOrDismissesDialog() {
        BrowserActivity activity = openBrowser("http://game.test/");
        bridge(view(activity)).call("browserDialog", "{\"a\":{\"a\":\"d3\",\"b\":{\"b\":\"http://game.test/dialog\"}}}");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("{\"c\":0}", bridge(dialogView(dialog)).call("closeWindow", null));
        assertTrue(shadowOf(dialog).hasBeenDismissed());
        assertTrue(!activity.isFinishing());

        assertEquals("{\"c\":0}", bridge(view(activity)).call("closeWindow", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reloadPageReloadsAndLoadsTheUrlAgain() {
        BrowserView view = view(openBrowser("http://game.test/home"));
        view.loadUrl("http://game.test/elsewhere");

        assertEquals("{\"c\":0}", bridge(view).call("reloadPage", null));

        assertEquals(1, shadowOf(view).getReloadInvocations());
        assertEquals("http://game.test/home", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void copyBrowserOpensLikeTheCurrentWindow() {
        BrowserParams p = new BrowserParams(1, 2);
        p.setUrl("http://game.test/");
        p.setWindowStyle(3);
        p.setExtraData("extra");
        BrowserActivity activity = openBrowser(p);
        SdkHandler handler = new SdkHandler(activity, null, p);
        CopyBrowserRequest copy = new CopyBrowserRequest();
        copy.setUrl("http://game.test/copy");
        copy.setTitle("Copy");

        assertEquals(HandlerResult.Success, handler.js_SDK_Handler_CopyBrowser(copy));
        BrowserActivity opened = startedBrowser();
        BrowserParams openedParams = (BrowserParams) opened.getIntent().getSerializableExtra(BrowserActivity.EXTRA_PARAMS);
        assertEquals("http://game.test/copy", shadowOf(view(opened)).getLastLoadedUrl());
        assertEquals(3, openedParams.getWindowStyle());
        assertEquals("extra", openedParams.getExtraData());

        SdkHandler inDialog = new SdkHandler(activity, null, new BrowserDialogParams(1, 2));
        assertEquals(HandlerResult.Success, inDialog.js_SDK_Handler_CopyBrowser(copy));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Copy", shadowOf(dialog).getTitle().toString());
        assertEquals("http://game.test/copy", shadowOf(dialogView(dialog)).getLastLoadedUrl());
    }
}
