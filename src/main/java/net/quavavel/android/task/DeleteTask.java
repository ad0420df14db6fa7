/*
 * Sends an account deletion request to the server and reports the outcome to a listener.
 * doInBackground calls deleteAccount, and onPostExecute hands its Boolean to notifyResult. On
 * failure, notifyResult passes on the error code and message recorded during the request. On
 * success, the list position given at construction is passed back unchanged.
 */
package net.quavavel.android.task;

import android.content.Context;

import net.elririx.android.common.log.LogUtils;
import net.quavavel.android.account.AccountEntry;
import net.quavavel.android.api.ApiClient;
import net.quavavel.android.api.ApiResponse;

public class DeleteTask extends BaseTask {

    private Context context;
    private AccountEntry account;
    private OnDeleteListener listener;
    
    /**
     * Stays -1 unless the server returns a non-zero code or the request throws.
     */
    private int errorCode = -1;
    private String errorMessage;
    
    private int position;

    public DeleteTask(Context context, AccountEntry account, OnDeleteListener listener, int position) {
        super();
        this.context = context;
        this.account = account;
        this.position = position;
        this.listener = listener;
    }

    protected Boolean deleteAccount(Void... params) {
        ApiResponse response = null;
        try {
            response = ApiClient.deleteAccount(context, account.getAccount());
            if (response.getCode() == 0) {
                return true;
            } else {
                errorCode = response.getCode();
                errorMessage = response.getMessage();
            }
            
        } catch (Throwable e) {
            // Any exception is reported as a network error, including the one thrown when the
            // response is null.
            errorCode = ApiClient.ERR_NETWORK;
            LogUtils.printStackTrace(e);
        }
        return false;
    }
    
    protected void notifyResult(Boolean result) {
        super.onPostExecute(result);
        if (null != listener) {
            if (result) {
                listener.onDeleteSuccess(account, position);
            } else {
                listener.onDeleteFailed(errorCode, errorMessage);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteAccount();
    }
    @Override
    protected void onPostExecute(Object result) {
        notifyResult((Boolean) result);
    }

}
