package net.quavavel.android;

import static net.elririx.android.SdkTestSupport.app;
import static net.elririx.android.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import net.elririx.android.SdkTestSupport;
import net.quavavel.android.account.AccountEntry;
import net.quavavel.android.account.AccountManager;
import net.quavavel.android.callback.SdkCallbacks;
import net.quavavel.android.config.FeatureConfig;
import net.quavavel.android.poll.PollManager;
import net.quavavel.android.store.LocalStore;
import net.quavavel.android.task.DeleteTask;
import net.quavavel.android.task.LoginTask;
import net.quavavel.android.task.NotifySmsTask;
import net.quavavel.android.task.OnDeleteListener;
import net.quavavel.android.task.OnLoginListener;
import net.quavavel.android.task.PreloadTask;
import net.quavavel.stub.SdkServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTasksTest {

    private SdkServerStub server;

    /** what a listener heard: the account, or the failure's code and message */
    static class Heard implements OnLoginListener, OnDeleteListener, SdkCallbacks.PreloadListener {
        volatile boolean done;
        AccountEntry account;
        int position;
        int code;
        String message;

        public void onLoginSuccess(AccountEntry account) {
            this.account = account;
            done = true;
        }

        public void onDeleteSuccess(AccountEntry account, int position) {
            this.account = account;
            this.position = position;
            done = true;
        }

        public void onPreloadSuccess() {
            done = true;
        }

        public void onLoginFailed(int code, String message) {
            failed(code, message);
        }

        public void onDeleteFailed(int code, String message) {
            failed(code, message);
        }

        public void onPreloadFailed(int code, String message) {
            failed(code, message);
        }

        private void failed(int code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSingletons(AccountManager.class, PollManager.class);
        server = new SdkServerStub(0).start();
        server.addAccount("alice", "right");
        SdkTestSupport.settings(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Heard login(String account, String password) throws Exception {
        Heard heard = new Heard();
        new LoginTask(app(), account, password, heard).execute();
        waitUntil(() -> heard.done);
        return heard;
    }

    @Test
    public void loginKeepsTheIssuedAccountAndChecksIn() throws Exception {
        long before = System.currentTimeMillis() / 1000;
        AccountEntry entry = login("alice", "right").account;

        GameUserInfo user = entry.getUserInfo();
        assertNotNull(user.getSign());
        assertTrue(user.getTimestamp_s() >= before);
        assertTrue(entry.getChannelId() > 0);
        assertTrue(entry.isLoggedIn());
        assertSame(user, AccountManager.getInstance(app()).getCurrentUserInfo());
        assertEquals("right", AccountManager.getInstance(app()).findByAccount("alice").getPassword());
        SharedPreferences prefs = app().getSharedPreferences(FeatureConfig.PREFS_NAME, Context.MODE_PRIVATE);
        assertEquals("alice", prefs.getString(LocalStore.KEY_LAST_ACCOUNT, null));
        String kept = prefs.getString(LocalStore.KEY_LAST_PASSWORD, "");
        assertFalse(kept.isEmpty() || kept.contains("right"));
        // the stand-in takes a check-in only with the openid and session that it issued
        waitUntil(() -> server.checkIns.contains(user.getUid()));
    }

    @Test
    public void failedLoginReportsTheServersAnswer() throws Exception {
        Heard wrong = login("alice", "wrong");
        assertNull(wrong.account);
        assertEquals(1001, wrong.code);
        assertEquals("wrong password", wrong.message);

        SdkTestSupport.settings(null);
        assertEquals(-6, login("alice", "right").code);
    }

    @Test
    public void deletedAccountCanNoLongerLogIn() throws Exception {
        Heard deleted = new Heard();
        new DeleteTask(app(), new AccountEntry("alice", "right"), deleted, 3).execute();
        waitUntil(() -> deleted.done);
        assertEquals("alice", deleted.account.getAccount());
        assertEquals(3, deleted.position);
        assertEquals(1002, login("alice", "right").code);

        Heard unknown = new Heard();
        new DeleteTask(app(), new AccountEntry("carol", "x"), unknown, 0).execute();
        waitUntil(() -> unknown.done);
        assertEquals(1002, unknown.code);
        assertEquals("no such account", unknown.message);
    }

    @Test
    public void smsNoticeReachesTheServer() throws Exception {
        new NotifySmsTask(app(), "token", "13800000000", "session").execute();

        waitUntil(() -> server.smsPhones.contains("13800000000"));
    }

    @Test
    public void preloadKeepsTheSwitchesAndWarmsThePage() throws Exception {
        server.setConfig("{\"iseal\":0,\"iserp\":1,\"isevp\":1,\"iseqr\":1,\"isevm\":0,\"https\":1}");
        Heard heard = new Heard();
        SdkCallbacks.setPreloadListener(heard);

        new PreloadTask(app()).execute();
        waitUntil(() -> heard.done);

        assertEquals(0, heard.code);
        FeatureConfig config = FeatureConfig.getInstance(app());
        assertFalse(config.isSealMenuEnabled());
        assertTrue(config.isErpMenuEnabled() && config.isQmgMenuEnabled() && config.isQloginEnabled() && config.isHttpsEnabled());
        assertFalse(config.isQmposMenuEnabled());
        assertEquals(server.url() + "/files/preload.html", shadowOf(QuavavelBrowser.preloadView).getLastLoadedUrl());

        SdkTestSupport.settings(null);
        heard.done = false;
        new PreloadTask(app()).execute();
        waitUntil(() -> heard.done);
        assertEquals(-6, heard.code);
    }
}
