/*
 * Stand-in for the host app (the game), run under Robolectric: it does the host's part and no
 * more, and prints what comes back. It starts the SDK server's stand-in on this machine with one
 * account, points the settings at it, runs the config preload and a login, opens BrowserActivity
 * on a page and makes one bridge call as the page's script would.
 *
 * Run: mvn -q test -Dtest=HostAppExample -Dsurefire.failIfNoSpecifiedTests=false
 */
package net.quavavel.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

import net.elririx.android.BrowserActivity;
import net.elririx.android.base.env.AppEnv;
import net.elririx.android.jsbridge.BrowserParams;
import net.elririx.android.sdk.jsbridge.ExtendJsObject;
import net.quavavel.android.account.AccountEntry;
import net.quavavel.android.callback.SdkCallbacks;
import net.quavavel.android.task.LoginTask;
import net.quavavel.android.task.OnLoginListener;
import net.quavavel.android.task.PreloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    @Test
    public void run() throws Exception {
        SdkServerStub server = new SdkServerStub(0);
        server.addAccount("alice", "secret");
        server.setConfig("{\"iseal\":1,\"iserp\":0,\"isevp\":1,\"iseqr\":0,\"isevm\":1,\"https\":0}");
        server.putFile("index.html", "<html><body>game</body></html>".getBytes("UTF-8"));
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        Bundle settings = new Bundle();
        settings.putString(AppEnv.SERVER_URL, server.url());
        settings.putString(AppEnv.APP_ID, "1001");
        settings.putString(AppEnv.CHANNEL, "7");
        app.getApplicationInfo().metaData = settings;

        final AtomicBoolean done = new AtomicBoolean();
        SdkCallbacks.setPreloadListener(new SdkCallbacks.PreloadListener() {
            @Override
            public void onPreloadSuccess() {
                System.out.println("preload: success");
                done.set(true);
            }

            @Override
            public void onPreloadFailed(int code, String message) {
                System.out.println("preload: failed " + code + " " + message);
                done.set(true);
            }
        });
        new PreloadTask(app).execute();
        waitFor(done);

        done.set(false);
        new LoginTask(app, "alice", "secret", new OnLoginListener() {
            @Override
            public void onLoginSuccess(AccountEntry account) {
                System.out.println("login: success, openid " + account.getUserInfo().getUid() + ", session " + account.getNickname());
                done.set(true);
            }

            @Override
            public void onLoginFailed(int code, String message) {
                System.out.println("login: failed " + code + " " + message);
                done.set(true);
            }
        }).execute();
        waitFor(done);

        BrowserParams params = new BrowserParams(1, 1);
        params.setUrl(server.url() + "/files/index.html");
        params.setTitle("Game");
        Intent intent = new Intent(app, BrowserActivity.class).putExtra(BrowserActivity.EXTRA_PARAMS, params);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ExtendJsObject bridge = (ExtendJsObject) shadowOf(page).getJavascriptInterface(ExtendJsObject.NAME);
        System.out.println("bridge call deviceInfo: " + bridge.call("deviceInfo", "{}"));
        server.stop();
    }

    private static void waitFor(AtomicBoolean done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
