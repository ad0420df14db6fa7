package net.quavavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.elririx.android.SdkTestSupport;
import net.quavavel.android.account.AccountEntry;
import net.quavavel.android.account.AccountManager;
import net.quavavel.android.config.PrivacyState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    private AccountManager manager;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSingletons(AccountManager.class);
        manager = AccountManager.getInstance(SdkTestSupport.app());
    }

    private static AccountEntry account(String name, String password, long lastLogin) {
        AccountEntry entry = new AccountEntry(name, password);
        entry.setLastLoginTime(lastLogin);
        return entry;
    }

    private static AccountManager reloaded() throws Exception {
        SdkTestSupport.resetSingletons(AccountManager.class);
        return AccountManager.getInstance(SdkTestSupport.app());
    }

    private static String names(List accounts) {
        StringBuilder sb = new StringBuilder();
        for (Object a : accounts)
            sb.append(((AccountEntry) a).getAccount()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void accountsAreKeptLatestLoginFirst() throws Exception {
        manager.getAccounts();
        assertTrue(manager.saveAccount(account("alice", "pa", 1000)));
        assertTrue(manager.saveAccount(account("bob", "pb", 2000)));
        assertEquals("bob alice", names(manager.getAccounts()));

        AccountManager again = reloaded();
        assertEquals("bob alice", names(again.getAccounts()));
        AccountEntry alice = again.findByAccount("alice");
        assertEquals("pa", alice.getPassword());
        assertEquals(1000, alice.getLastLoginTime());
        assertEquals("bob", ((AccountEntry) again.getDefaultAccount()).getAccount());

        assertTrue(again.removeAccount(alice));
        assertEquals("bob", names(again.getAccounts()));
        assertEquals("bob", names(reloaded().getAccounts()));
    }

    @Test
    public void savingAgainReplacesTheAccount() throws Exception {
        manager.getAccounts();
        manager.saveAccount(account("alice", "old", 1000));
        manager.saveAccount(account("alice", "new", 3000));

        assertEquals("alice", names(reloaded().getAccounts()));
        assertEquals("new", reloaded().findByAccount("alice").getPassword());
    }

    @Test
    public void openIdAccountsAreFoundByTypeButAreNotLocal() throws Exception {
        manager.getAccounts();
        AccountEntry wechat = new AccountEntry("oid-1", "session", 1);
        wechat.setLastLoginTime(5000);
        manager.saveAccount(wechat);
        manager.saveAccount(account("alice", "pa", 1000));
        assertEquals(2, manager.getAccounts().size());

        AccountManager again = reloaded();
        assertEquals("oid-1", again.findByOpenIdAndType("oid-1", 1).getOpenId());
        assertNull(again.findByOpenIdAndType("oid-1", 2));
        assertEquals("alice", names(again.getLocalAccounts()));
        assertEquals(2, again.getAccounts().size());

        again.setCurrentAccount(again.findByOpenIdAndType("oid-1", 1));
        assertEquals("alice", again.getDefaultAccount().getAccount());
        AccountEntry alice = again.findByAccount("alice");
        again.setCurrentAccount(alice);
        assertSame(alice, again.getDefaultAccount());
    }

    @Test
    public void passwordIsNotKeptWhenTheGameSaysSo() throws Exception {
        PrivacyState.getInstance(SdkTestSupport.app()).setSavePassword(false);
        manager.getAccounts();
        manager.saveAccount(account("alice", "pa", 1000));

        assertEquals("", reloaded().findByAccount("alice").getPassword());
    }
}
