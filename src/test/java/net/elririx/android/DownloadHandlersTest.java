package net.elririx.android;

import static net.elririx.android.SdkTestSupport.app;
import static net.elririx.android.SdkTestSupport.bridge;
import static net.elririx.android.SdkTestSupport.openBrowser;
import static net.elririx.android.SdkTestSupport.view;
import static net.elririx.android.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import net.elririx.android.sdk.download.AppDownloader;
import net.elririx.android.sdk.download.DownloadFileProvider;
import net.elririx.android.sdk.jsbridge.ExtendJsObject;
import net.quavavel.stub.SdkServerStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadHandlersTest {

    private static final byte[] APK = "PK-apk-bytes".getBytes();

    private SdkServerStub server;
    private ExtendJsObject bridge;
    private File folder;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSingletons(AppDownloader.class);
        server = new SdkServerStub(0).start();
        server.putFile("game.apk", APK);
        SdkTestSupport.settings(server.url());
        AppHandlersTest.install(AppHandlersTest.GAME);
        bridge = bridge(view(openBrowser("http://game.test/")));
        folder = new File(app().getCacheDir(), "downloads");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String start(String url, String data) {
        return bridge.call("startAppDownload", "{\"a\":{\"a\":" + data + ",\"b\":{\"a\":1,\"c\":\"Game\",\"d\":\"com.new.game\",\"g\":\"" + url
                + "\",\"h\":\"game.apk\",\"i\":\"" + folder + "\",\"m\":1,\"n\":\"Downloading\",\"o\":\"desc\",\"q\":true},\"c\":{\"b\":\""
                + server.url() + "/stat\"}}}");
    }

    /** the one item of the app log the stand-in received */
    private JSONObject loggedItem() throws Exception {
        waitUntil(() -> !server.appLogs.isEmpty());
        return new JSONArray(server.appLogs.get(0)).getJSONObject(0);
    }

    @Test
    public void startAppDownloadSavesNotifiesInstallsAndLogs() throws Exception {
        assertEquals("{\"c\":0}", start(server.url() + "/files/game.apk", "{\"a\":\"ref\",\"b\":7,\"c\":\"cus\"}"));

        JSONObject item = loggedItem();
        assertEquals("done", item.getString("status"));
        assertEquals("ref", item.getString("referrer"));
        assertEquals(7, item.getLong("groupId"));
        assertEquals("cus", item.getString("custom"));
        File file = new File(folder, "game.apk");
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Downloading", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("desc", n.extras.getString(Notification.EXTRA_TEXT));

        Intent install = shadowOf(app()).getNextStartedActivity();
        // the installer gets a content address it is allowed to read, not a file:// one
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Robolectric.setupContentProvider(DownloadFileProvider.class, install.getData().getAuthority());
        try (InputStream in = app().getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(APK, in.readAllBytes());
        }
        assertEquals("application/vnd.android.package-archive", install.getType());

        waitUntil(() -> !server.stats.isEmpty());
        assertTrue(server.stats.get(0).endsWith("type=2"));
    }

    @Test
    public void failedDownloadLeavesNoFileAndLogsFailure() throws Exception {
        assertEquals("{\"c\":0}", start(server.url() + "/files/missing.apk", "{}"));

        assertEquals("failed", loggedItem().getString("status"));
        assertFalse(new File(folder, "game.apk").exists());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void startAppDownloadRefusesIncompleteInput() {
        assertEquals("{\"c\":2}", bridge.call("startAppDownload", "{\"a\":{\"b\":{\"a\":1,\"c\":\"Game\",\"d\":\"com.new.game\"}}}"));
        assertEquals("{\"c\":2}", bridge.call("startAppDownload", "{\"a\":{\"b\":{\"a\":0,\"c\":\"Game\",\"d\":\"p\",\"g\":\"http://x/a.apk\"}}}"));
        assertEquals("{\"c\":2}", start("http://x/a.apk", "{\"a\":\"ref\"}"));
    }

    @Test
    public void batchDownloadFetchesWhatIsNotInstalledAtTheWantedVersion() throws Exception {
        server.offerApp("com.new.game", "game.apk");
        server.offerApp(AppHandlersTest.GAME, "game.apk");

        assertEquals("{\"c\":0}", bridge.call("batchDownload",
                "{\"a\":{\"a\":{\"a\":\"ref\",\"b\":7,\"c\":\"cus\"},\"b\":[{\"a\":\"com.new.game\"},{\"a\":\"" + AppHandlersTest.GAME + "\",\"b\":3}]}}"));
        JSONObject item = loggedItem();
        assertEquals("com.new.game", item.getString("pn"));
        assertEquals("done", item.getString("status"));
        assertArrayEquals(APK, Files.readAllBytes(new File(app().getFilesDir(), "game.apk").toPath()));
        Thread.sleep(300);
        assertEquals(1, server.appLogs.size());

        assertEquals("{\"c\":0}", bridge.call("batchDownload", "{\"a\":{\"b\":[{\"a\":\"" + AppHandlersTest.GAME + "\",\"b\":3,\"c\":1}]}}"));
        waitUntil(() -> server.appLogs.size() == 2);
        assertTrue(server.appLogs.get(1).contains(AppHandlersTest.GAME));

        assertEquals("{\"c\":2}", bridge.call("batchDownload", "{\"a\":{\"b\":[]}}"));
    }
}
