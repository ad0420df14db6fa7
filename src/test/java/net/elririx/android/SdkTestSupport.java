package net.elririx.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import net.elririx.android.base.env.AppEnv;
import net.elririx.android.jsbridge.BrowserParams;
import net.elririx.android.sdk.jsbridge.ExtendJsObject;
import net.elririx.android.sdk.widget.browser.BrowserView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the host app's settings, waiting on the main looper, a page in BrowserActivity.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** the host app's settings, with the SDK server at serverUrl (null: none) */
    public static void settings(String serverUrl) {
        Bundle meta = new Bundle();
        if (serverUrl != null)
            meta.putString(AppEnv.SERVER_URL, serverUrl);
        meta.putString(AppEnv.APP_ID, "1001");
        meta.putInt(AppEnv.CHANNEL, 7);
        app().getApplicationInfo().metaData = meta;
    }

    /** runs the main looper until the condition holds, at most 10 s */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** clears the static singleton of each class, so no test sees another's context */
    public static void resetSingletons(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static BrowserActivity openBrowser(BrowserParams params) {
        Intent intent = new Intent(app(), BrowserActivity.class).putExtra(BrowserActivity.EXTRA_PARAMS, params);
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    public static BrowserActivity openBrowser(String url) {
        BrowserParams params = new BrowserParams(1, 2);
        params.setUrl(url);
        return openBrowser(params);
    }

    public static BrowserView view(Activity activity) {
        return (BrowserView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** the object the page's script calls */
    public static ExtendJsObject bridge(BrowserView view) {
        return (ExtendJsObject) shadowOf(view).getJavascriptInterface(ExtendJsObject.NAME);
    }
}
