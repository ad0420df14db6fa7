/*
 * Callbacks for an account delete: success gives the account and its list position, and failure
 * gives a code and message.
 */
package net.quavavel.android.task;

import net.quavavel.android.account.AccountEntry;

public interface OnDeleteListener {

    /**
     * @param position 账号在列表中的位置
     */
    void onDeleteSuccess(AccountEntry account, int position);

    void onDeleteFailed(int code, String message);
}
