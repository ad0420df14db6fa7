package net.elririx.android;

import static net.elririx.android.SdkTestSupport.app;
import static net.elririx.android.SdkTestSupport.bridge;
import static net.elririx.android.SdkTestSupport.openBrowser;
import static net.elririx.android.SdkTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import java.util.Collections;

import net.elririx.android.sdk.jsbridge.ExtendJsObject;
import net.quavavel.stub.SdkServerStub;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppHandlersTest {

    static final String GAME = "com.other.game";
    static final String ABSENT = "com.absent.game";

    private ExtendJsObject bridge;

    /** installs pkg at version code 5 with a launcher activity */
    static void install(String pkg) {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 5;
        info.versionName = "1.5";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    @Before
    public void setUp() {
        SdkTestSupport.settings(null);
        install(GAME);
        bridge = bridge(view(openBrowser("http://game.test/")));
    }

    private JSONObject call(String name, String input) throws Exception {
        return new JSONObject(bridge.call(name, input));
    }

    private int answer(String name, String input) throws Exception {
        JSONObject result = call(name, input);
        assertEquals(0, result.getInt("c"));
        return result.getJSONObject("d").getInt("a");
    }

    private static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void appInfoDescribesInstalledAndAbsentPackages() throws Exception {
        assertEquals("{\"c\":0,\"d\":{\"a\":\"com.other.game\",\"b\":5,\"c\":\"1.5\",\"d\":1}}",
                bridge.call("appInfo", "{\"a\":{\"a\":\"" + GAME + "\"}}"));
        assertEquals(0, call("appInfo", "{\"a\":{\"a\":\"" + ABSENT + "\"}}").getJSONObject("d").getInt("d"));
        assertEquals("{\"c\":2}", bridge.call("appInfo", "{\"a\":{}}"));
    }

    @Test
    public void installChecksCompareTheVersionCode() throws Exception {
        assertEquals(1, answer("appInstallCheck", "{\"a\":{\"a\":\"" + GAME + "\",\"b\":5}}"));
        assertEquals(0, answer("appInstallCheck", "{\"a\":{\"a\":\"" + GAME + "\",\"b\":6}}"));
        assertEquals(1, answer("checkApp", "{\"a\":{\"a\":\"" + GAME + "\",\"b\":5}}"));
        assertEquals(0, answer("checkApp", "{\"a\":{\"a\":\"" + GAME + "\",\"b\":6}}"));
        assertEquals(0, answer("checkApp", "{\"a\":{\"a\":\"" + ABSENT + "\"}}"));
    }

    @Test
    public void installStatusTellsWhetherInstalled() throws Exception {
        assertEquals(1, answer("appInstallStatus", "{\"a\":{\"a\":\"" + GAME + "\"}}"));
        assertEquals(0, answer("appInstallStatus", "{\"a\":{\"a\":\"" + ABSENT + "\"}}"));
    }

    @Test
    public void runningCheckLooksAtProcessesAndTasks() throws Exception {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals(0, answer("appRunningCheck", "{\"a\":{\"a\":\"" + GAME + "\"}}"));

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = GAME;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        assertEquals(1, answer("appRunningCheck", "{\"a\":{\"a\":\"" + GAME + "\"}}"));
        assertEquals(0, answer("appRunningCheck", "{\"a\":{\"a\":\"" + GAME + "\",\"c\":6}}"));
        assertEquals(0, answer("appRunningCheck", "{\"a\":{\"a\":\"" + GAME + "\",\"b\":\"" + GAME + ".Main\"}}"));

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(GAME, GAME + ".Main");
        shadowOf(am).setTasks(Collections.singletonList(task));
        assertEquals(1, answer("appRunningCheck", "{\"a\":{\"a\":\"" + GAME + "\",\"b\":\"" + GAME + ".Main\"}}"));
    }

    @Test
    public void openAppStartsLaunchActivityStorePageOrChooser() throws Exception {
        assertEquals(1, answer("openApp", "{\"a\":{\"a\":\"" + GAME + "\",\"b\":0}}"));
        assertEquals(GAME + ".Main", started().getComponent().getClassName());
        assertEquals(1, answer("openApp", "{\"a\":{\"a\":\"" + GAME + "\",\"b\":0,\"d\":5}}"));
        assertEquals(GAME + ".Main", started().getComponent().getClassName());

        assertEquals(0, answer("openApp", "{\"a\":{\"a\":\"" + ABSENT + "\",\"b\":0}}"));
        assertEquals(0, answer("openApp", "{\"a\":{\"a\":\"" + GAME + "\",\"b\":0,\"d\":6}}"));
        assertNull(started());

        assertEquals(1, answer("openApp", "{\"a\":{\"a\":\"" + ABSENT + "\",\"b\":1}}"));
        assertEquals("market://details?id=" + ABSENT, started().getDataString());

        assertEquals(1, answer("openApp", "{\"a\":{\"a\":\"" + ABSENT + "\",\"b\":2,\"c\":\"Open with\"}}"));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Open with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("market://details?id=" + ABSENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        assertEquals("{\"c\":2}", bridge.call("openApp", "{\"a\":{\"a\":\"" + GAME + "\",\"b\":3}}"));
    }

    @Test
    public void openAppSendsTheEffectLog() throws Exception {
        SdkServerStub server = new SdkServerStub(0).start();
        try {
            SdkTestSupport.settings(server.url());
            assertEquals(1, answer("openApp", "{\"a\":{\"a\":\"" + GAME + "\",\"b\":0,\"e\":{\"a\":\"x1\",\"b\":\"" + server.url() + "/stat\"}}}"));
            SdkTestSupport.waitUntil(() -> !server.stats.isEmpty());
            String stat = server.stats.get(0);
            assertTrue(stat, stat.contains("add=x1") && stat.contains("aid=1001") && stat.endsWith("type=4"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void deviceInfoGivesHostAppAndSettings() throws Exception {
        PackageInfo own = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        own.versionCode = 20;
        own.versionName = "2.0";
        own.applicationInfo.nonLocalizedLabel = "Host Game";

        JSONObject d = call("deviceInfo", null).getJSONObject("d");

        assertEquals(app().getPackageName(), d.getJSONObject("a").getString("pn"));
        assertEquals(20, d.getJSONObject("a").getInt("vc"));
        assertEquals("2.0", d.getJSONObject("a").getString("vn"));
        assertEquals("Host Game", d.getJSONObject("a").getString("an"));
        assertEquals("1001", d.getJSONObject("b").getString("aid"));
        assertEquals("7", d.getJSONObject("b").getString("chn"));
    }
}
