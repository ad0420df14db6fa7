/*
 * Reports to JavaScript whether a package is installed, given its name in params "a" and an
 * optional version code in "b" that defaults to 0. PackageUtil.isAppInstalled decides the answer.
 * The status is OK in both outcomes, and the answer sits in "d" as {"a":1} or {"a":0}. Only a
 * missing handler, context or name changes the status code.
 */
package net.elririx.android.a.g.b.app;

import android.content.Context;

import net.elririx.android.util.system.PackageUtil;
import net.elririx.android.common.util.JsonArgs;
import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;
import net.elririx.android.jsbridge.handler.BaseJsHandler;
import net.elririx.android.jsbridge.handler.ParamJsonHandler;

import org.json.JSONObject;

public final class CheckAppHandler extends ParamJsonHandler {

    @Override
    protected JSONObject toHandler(SdkHandlerInterface sdkHandler,
            JsCaller caller,
            JSONObject params) {

        JSONObject result = null;

        try {

            if (sdkHandler == null) {
                result = toSimpleCodeJson(BaseJsHandler.Err_Exception);
            } else {

                Context context = sdkHandler.getApplicationContext();
                if (context == null) {
                    result = toSimpleCodeJson(BaseJsHandler.Err_Exception);
                } else {

                    String packageName = JsonArgs.getString(params, "a", null);

                    if (packageName == null) {
                        result = toSimpleCodeJson(BaseJsHandler.Err_Params);
                    } else {

                        int versionCode = JsonArgs.getInt(params, "b", 0);

                        // How the version code is compared is decided inside
                        // PackageUtil.isAppInstalled; the default 0 is passed through unchanged
                        // when "b" is absent.
                        boolean ret =
                                PackageUtil.isAppInstalled(context, packageName, versionCode);

                        if (ret) {

                            result = toSimpleCodeJson(BaseJsHandler.OK);

                            JSONObject dataObj = new JSONObject();

                            dataObj.put("a", 1);

                            result.put("d", dataObj);

                        } else {

                            result = toSimpleCodeJson(BaseJsHandler.OK);

                            JSONObject dataObj = new JSONObject();

                            dataObj.put("a", 0);

                            result.put("d", dataObj);

                        }
                    }
                }
            }

        } catch (Throwable t) {
            // A thrown error returns null, which the base handle method converts into an
            // Err_Exception response.
            result = null;
        }

        return result;
    }

}
