/*
 * Fetches the remote configuration and applies its feature flags. loadConfig sends the game's
 * area, server, channel, child channel and CP identifiers. It turns each returned flag into a
 * boolean in FeatureConfig, saves them, and records an error code on failure. onResult then
 * notifies SdkCallbacks and, on success, preloads the browser page from UrlHelper.
 */
package net.quavavel.android.task;

import android.content.Context;

import net.elririx.android.common.log.LogUtils;
import net.elririx.android.common.util.JsonArgs;
import net.quavavel.android.GameParamInfo;
import net.quavavel.android.QuavavelBrowser;
import net.quavavel.android.api.ApiClient;
import net.quavavel.android.api.ApiResponse;
import net.quavavel.android.callback.SdkCallbacks;
import net.quavavel.android.config.FeatureConfig;
import net.quavavel.android.config.UrlHelper;

import org.json.JSONObject;

public class PreloadTask extends BaseTask {

    private Context context;
    private int errorCode = -1;
    private String errorMessage = "";
    private long startTime = 0;

    public PreloadTask(Context context) {
        this.context = context;
    }

    protected Boolean loadConfig(Void... params) {
        startTime = System.currentTimeMillis();
        ApiResponse response = new ApiResponse();
        try {
            // Each identifier starts as "0" and is replaced only when GameParamInfo returns an
            // instance.
            String strServerId = "0";
            String strCpId = "0";
            String strAreaId = "0";
            String channelId = "0";
            String childChannelId = "0";
            GameParamInfo gameParamInfo = GameParamInfo.getInstance(context);
            if (gameParamInfo != null) {
                strAreaId = gameParamInfo.getAreaId();
                strServerId = gameParamInfo.getServerId();
                strCpId = gameParamInfo.getCpId();
                channelId = gameParamInfo.getChannelId();
                childChannelId = gameParamInfo.getChildChannel();
            }

            response = ApiClient.requestConfig(context, 0, "", strAreaId, strServerId, channelId, childChannelId, strCpId);
            // A null response is treated as a network error with an empty message.
            if (response == null) {
                this.errorCode = ApiClient.ERR_NETWORK;
                this.errorMessage = "";
                return false;
            }
            
            if (response.getCode() == 0) {
               
                JSONObject jOConfig = JsonArgs.getObject(response.getData(), "config", null);
                // When a key is missing, iseal, iserp and isevm default to 1 and the others to 0.
                // A flag is enabled only when its value is exactly 1, so a value of 2 counts as
                // off.
                int iSealMenu = JsonArgs.getInt(jOConfig, "iseal", 1);
                int iErpMenu = JsonArgs.getInt(jOConfig, "iserp", 1);
                int iQmgMenu = JsonArgs.getInt(jOConfig, "isevp", 0);
                int iQlogin = JsonArgs.getInt(jOConfig, "iseqr", 0);
                int iQMposMenu = JsonArgs.getInt(jOConfig, "isevm", 1);
                int nHttpsOpen = JsonArgs.getInt(jOConfig, "https", 0);
                
                FeatureConfig featureConfig = FeatureConfig.getInstance(context);
                featureConfig.setSealMenuEnabled(iSealMenu == 1);
                featureConfig.setErpMenuEnabled(iErpMenu == 1);
                featureConfig.setQloginEnabled(iQlogin == 1);
                featureConfig.setQmgMenuEnabled(iQmgMenu == 1);
                featureConfig.setQmposMenuEnabled(iQMposMenu == 1);
                featureConfig.setHttpsEnabled(nHttpsOpen == 1);
                featureConfig.save(context);
                
                return true;
            } else {
                errorCode = response.getCode();
                errorMessage = response.getMessage();
            }
        } catch (Throwable e) {
            // Any exception is reported with the network error code.
            errorCode = ApiClient.ERR_NETWORK;
            LogUtils.printStackTrace(e);
        }
        return false;
    }

    protected void onResult(Boolean result) {
        super.onPostExecute(result);
        
       if(result) {
           SdkCallbacks.notifyPreloadSuccess();
           // Preloading starts only after the success callback has been sent.
           QuavavelBrowser.preLoadUrl(context, UrlHelper.getPreloadUrl(context));
       } else {
           SdkCallbacks.notifyPreloadFailed(errorCode, errorMessage);
       }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadConfig();
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((Boolean) result);
    }

}
