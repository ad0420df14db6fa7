/*
 * Keeps one process-wide poller that reports the current signed-in account to the server on a
 * background thread. The first report runs at once, and each later one runs five minutes after the
 * previous one ends. Because start is synchronized and checks the executor, only one schedule is
 * ever created.
 */
package net.quavavel.android.poll;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.elririx.android.common.log.LogUtils;
import net.quavavel.android.account.AccountEntry;
import net.quavavel.android.account.AccountManager;
import net.quavavel.android.api.ApiClient;

/**
 * 已登录账号定期向服务器报到；多次start只启动一次
 */
public class PollManager {

    /**
     * 5 * 60 * 1000 = 300000 ms, measured from the end of one poll to the start of the next.
     */
    private static final long PERIOD_MS = 5 * 60 * 1000;

    /**
     * Built from the first Context passed in; later getInstance arguments are ignored.
     */
    private static PollManager instance;

    private final Context context;
    private ScheduledExecutorService executor;

    private PollManager(Context context) {
        this.context = context;
    }

    public static synchronized PollManager getInstance(Context context) {
        if (instance == null) {
            instance = new PollManager(context);
        }
        return instance;
    }

    public synchronized void start() {
        // A non-null executor means polling is already scheduled, so repeat calls return here.
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                poll();
            }
        }, 0, PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    private void poll() {
        try {
            AccountEntry account = AccountManager.getInstance(context).getCurrentAccount();
            // Skips the report while no account or user info exists, so the schedule keeps running
            // while logged out.
            if (account != null && account.getUserInfo() != null) {
                // 登录时会话保存在昵称中
                ApiClient.poll(context, account.getUserInfo().getUid(), account.getNickname());
            }
        } catch (Throwable e) {
            // Catching every Throwable matters because a task that throws under
            // scheduleWithFixedDelay has all its later runs cancelled.
            LogUtils.printStackTrace(e);
        }
    }
}
