/*
 * Keeps the device's saved accounts in an in-memory list that is loaded on first use and kept
 * sorted, backed by a CacheStore keyed per device and app. loadAccounts reads every store key into
 * an AccountEntry, getAccounts sorts the list with the most recent login first, and the find
 * methods walk that list. saveAccount and removeAccount update both the store and the list.
 * Passwords are blanked whenever PrivacyState says not to keep them. A separate current-account
 * field, set after login, drives getCurrentAccount and getDefaultAccount.
 */
package net.quavavel.android.account;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.elririx.android.base.device.DeviceInfo;
import net.elririx.android.base.env.AppEnv;
import net.elririx.android.common.codec.CacheKeyEncoder;
import net.elririx.android.common.log.LogUtils;
import net.elririx.android.common.util.CacheKeys;
import net.elririx.android.data.cache.CacheIndex;
import net.elririx.android.data.cache.CacheStore;
import net.quavavel.android.GameUserInfo;
import net.quavavel.android.config.PrivacyState;

public class AccountManager {

    /**
     * The single instance, built on the first getInstance call; the context passed to later calls
     * is ignored.
     */
    private static AccountManager instance;

    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    private Context appContext;
    private CacheStore cacheStore;
    private List<AccountEntry> accounts;
    private AccountEntry currentAccount;

    private AccountManager(Context context) {
        appContext = context.getApplicationContext();
        CacheIndex cacheIndex = new CacheIndex(context, "", 1);
        cacheStore = new CacheStore(context, buildDeviceKey(context), cacheIndex);
    }

    private void sortAccounts(List<AccountEntry> as) {
        Collections.sort(as, new AccountComparator(this));
    }

    public static String buildDeviceKey(Context context) {
        String key = "";

        try {
            // Encodes the device id plus the app id and keeps the eight characters at indexes 1 to
            // 8, so the store key depends on both this device and this app. If this fails, the key
            // stays at its initial value.
            key = CacheKeyEncoder.encode(new DeviceInfo(context).getDeviceId() + AppEnv.getAppId(context)).substring(1, 9);
        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
        }

        return key;
    }

    /**
     * Returns the shared list itself, re-sorted on every call, so callers see later saves and
     * removals. loadAccounts assigns a list before its try block, so the result is not null.
     */
    public synchronized List<AccountEntry> getAccounts() {
        if (accounts == null) {
            loadAccounts();
        }

        sortAccounts(accounts);

        return accounts;
    }

    /**
     * 根据账号<strong>aa</strong>来查找已缓存的账号
     * 
     * @param account 账号<strong>aa</strong>
     */
    public synchronized AccountEntry findByAccount(String account) {
        // The list is sorted with the most recent login first, so the first match is the most
        // recently used entry for that account. Errors are swallowed and give null.
        if (account == null) {
            return null;
        }
        try {
            List<AccountEntry> accounts = getAccounts();
            if (accounts != null) {
                for (AccountEntry acc : accounts) {
                    if (account.equals(acc.getAccount())) {
                        return acc;
                    }
                }
            }
        } catch (Throwable e) {

        }

        return null;
    }

    /**
     * 根据openId和登录方式类型来查找已经缓存的账号
     * 
     * @param openId 账号的openId
     * @param loginType 登录方式类型
     */
    public synchronized AccountEntry findByOpenIdAndType(String openId, int loginType) {
        if (CacheKeys.isEmpty(openId)) {
            return null;
        }
        try {
            List<AccountEntry> accounts = getAccounts();
            if (accounts != null) {
                for (AccountEntry acc : accounts) {
                    if (openId.equals(acc.getOpenId()) && loginType == acc.getLoginType()) {
                        return acc;
                    }
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * 保存用户信息
     */
    public synchronized boolean saveAccount(AccountEntry user) {
        // 保存的是克隆出的对象
        AccountEntry accountEntry = new AccountEntry(user);
        // The object stored and listed is the copy, not user, so later setter calls on user do not
        // reach it. The return value reports only whether the store write succeeded.
        boolean saveAccount = false;
        try {
            // 用户选择不保存密码
            if (user != null && !PrivacyState.getInstance(appContext).isSavePassword()) {
                // Blanks only the copy, so the caller's entry keeps its password in memory.
                accountEntry.setPassword("");
            }
            saveAccount = cacheStore.save(accountEntry);

            // 替换列表中同账号的旧记录
            for (AccountEntry acc : accounts) {
                // Entries are matched by cache key, so logging in again with the same account
                // replaces the old record instead of adding a duplicate. The break stops the loop
                // right after the removal.
                if (acc.getCacheKey().equals(accountEntry.getCacheKey())) {
                    accounts.remove(acc);
                    break;
                }
            }
            accounts.add(accountEntry);
            sortAccounts(accounts);
        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
        }

        return saveAccount;
    }

    public synchronized void loadAccounts() {
        // Replaces the list before reading, which drops any in-memory entry the store can no
        // longer load.
        accounts = new ArrayList<AccountEntry>();
        try {
            String[] keys = null;
            AccountEntry acc = null;
            if (cacheStore != null) {
                keys = cacheStore.getKeys();
                if (keys != null) {
                    for (String key : keys) {
                        acc = new AccountEntry(key);
                        // Only entries the store loads successfully are added; a key that fails to
                        // load is skipped.
                        if (cacheStore.load(acc)) {
                            // 用户选择不保存密码
                            if (!PrivacyState.getInstance(appContext).isSavePassword()) {
                                acc.setPassword("");
                            }
                            accounts.add(acc);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * 从缓存中删除用户对象
     * 
     * @param acc
     */
    public synchronized boolean removeAccount(AccountEntry acc) {
        boolean removed = false;
        if (acc != null) {
            try {
                // The store entry is removed by cache key, but the list entry is removed by
                // object. AccountEntry declares no equals, so the list removal matches only this
                // same instance.
                removed = cacheStore.remove(acc.getCacheKey());
                accounts.remove(acc);
            } catch (Throwable e) {
                LogUtils.printStackTrace(e);
            }
        }
        return removed;
    }

    /**
     * 获取缓存的本地账户中，登录类型为 0 的用户列表
     *
     */
    public synchronized List<AccountEntry> getLocalAccounts() {
        List<AccountEntry> accounts = getAccounts();
        List<AccountEntry> localAccounts = new ArrayList<AccountEntry>();
        for (AccountEntry acc : accounts) {
            // Returns a new list on each call, in the same sorted order.
            if (acc.getLoginType() == 0) {
                localAccounts.add(acc);
            }
        }
        return localAccounts;
    }

    /**
    * 设置当前账号
    */
    public void setCurrentAccount(AccountEntry account) {
        currentAccount = account;
    }

    /**
     * 获取默认账号：当前账号登录类型为 0 时返回当前账号，否则返回本地账号列表中排序最前的一个
     * 
     * @return 用户账号对象
     */
    public AccountEntry getDefaultAccount() {
        AccountEntry currentAccount = getCurrentAccount();
        // Example: if the current account logged in with loginType 2, it is skipped. The newest
        // local account is returned instead, or null when none is saved.
        if (currentAccount != null && currentAccount.getLoginType() == 0) {
            return currentAccount;
        }
        currentAccount = null;
        List<AccountEntry> localAccounts = getLocalAccounts();
        if (localAccounts.size() > 0) {
            currentAccount = localAccounts.get(0);
        }
        return currentAccount;
    }

    /**
     * 获取当前登录用户账号
     */
    public AccountEntry getCurrentAccount() {
        if (currentAccount != null) {
            return currentAccount;
        }
        return null;
    }

    /**
     * 获取当前用户的UserInfo对象
     * 
     * @return UserInfo用户对象
     */
    public GameUserInfo getCurrentUserInfo() {
        GameUserInfo userInfo = null;
        AccountEntry account = getCurrentAccount();
        if (account != null) {
            userInfo = account.getUserInfo();
        }
        return userInfo;
    }
}
