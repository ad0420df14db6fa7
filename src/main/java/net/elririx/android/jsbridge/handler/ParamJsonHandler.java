/*
 * Base for handlers that take arguments: handle parses the input as JSON, takes the object under
 * "a" and passes it to toHandler as params, so subclasses never see null params. A null or
 * unparsable input, or one without "a", answers Err_Params. A null result or a thrown error
 * answers Err_Exception.
 */
package net.elririx.android.jsbridge.handler;

import net.elririx.android.common.util.JsonArgs;
import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;

import org.json.JSONObject;

public abstract class ParamJsonHandler extends BaseJsHandler {

    @Override
    public String handle(SdkHandlerInterface sdkHandler, JsCaller caller, String input) {

        String ret = null;

        try {

            if (input == null) {
                ret = toSimpleCodeJsonString(BaseJsHandler.Err_Params);
                return ret;
            }

            JSONObject inputObj = JsonArgs.parse(input);

            if (inputObj == null) {
                ret = toSimpleCodeJsonString(BaseJsHandler.Err_Params);
            } else {

                JSONObject paramObj = JsonArgs.getObject(inputObj, "a", null);

                if (paramObj == null) {
                    ret = toSimpleCodeJsonString(BaseJsHandler.Err_Params);
                } else {

                    JSONObject resultObj = toHandler(sdkHandler, caller, paramObj);

                    // toJsonString maps the null that subclasses return on error to an
                    // Err_Exception response.
                    ret = BaseJsHandler.toJsonString(resultObj);
                }

            }



        } catch (Throwable t) {
            ret = toSimpleCodeJsonString(BaseJsHandler.Err_Exception);
        }

        return ret;
    }
    
    protected abstract JSONObject toHandler(SdkHandlerInterface sdkHandler,
            JsCaller caller,
            JSONObject params);

}
