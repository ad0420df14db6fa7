/*
 * Callbacks for a login: success gives the account, and failure gives a code and message.
 */
package net.quavavel.android.task;

import net.quavavel.android.account.AccountEntry;

public interface OnLoginListener {

    void onLoginSuccess(AccountEntry account);

    void onLoginFailed(int code, String message);
}
