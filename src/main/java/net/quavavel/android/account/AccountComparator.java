/*
 * Sorts saved accounts so the most recent login comes first, by comparing last-login timestamps;
 * AccountManager sorts its account list with it.
 */
package net.quavavel.android.account;

import java.util.Comparator;

class AccountComparator implements Comparator<AccountEntry> {

    final AccountManager accManager;

    AccountComparator(AccountManager accManager) {
        this.accManager = accManager;
    }

    @Override
    public int compare(AccountEntry lhs, AccountEntry rhs) {

        return compareByLastLogin(lhs, rhs);
    }

    // 按照登录时间倒序排列
    public int compareByLastLogin(AccountEntry lhs, AccountEntry rhs) {
        int res = 0;

        try {
            if (lhs.getLastLoginTime() > rhs.getLastLoginTime()) {
                return -1;
            } else if (lhs.getLastLoginTime() == rhs.getLastLoginTime()) {
                return 0;
            } else {
                return 1;
            }
        } catch (Throwable e) {

        }

        return res;
    }
}
