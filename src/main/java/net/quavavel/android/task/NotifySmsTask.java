/*
 * Sends an SMS notification request in the background and passes the Boolean outcome only to the
 * base task's onPostExecute; it has no caller callback.
 */
package net.quavavel.android.task;

import android.content.Context;

import net.elririx.android.common.log.LogUtils;
import net.quavavel.android.api.ApiClient;
import net.quavavel.android.api.ApiResponse;

import org.json.JSONObject;

public class NotifySmsTask extends BaseTask {

    private Context context;
    private String token;
    private String phone;
    private String sessionId;

    public NotifySmsTask(Context context, String token, String phone, String sessionId) {
        this.context = context;
        this.token = token;
        this.phone = phone;
        this.sessionId = sessionId;
    }

    protected Boolean sendSms(Void... params) {
        // This call sits outside the try block, so an exception from it propagates out of sendSms
        // instead of producing false.
        ApiResponse response = ApiClient.notifySms(context, token, phone, sessionId);
        int statusCode = response.getCode();
        JSONObject jsonObject = null;
        // A zero code alone does not count as success; the response must also carry a data object.
        if (statusCode == 0) {
            try {
                jsonObject = response.getData();
                if (jsonObject != null) {
                    return true;

                }
            } catch (Exception e) {
                LogUtils.error("Notify_Sms_failied:" + statusCode);
            }
        }

        return false;
    }

    protected void notifyResult(Boolean result) {
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendSms();
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((Boolean) result);
    }
}
