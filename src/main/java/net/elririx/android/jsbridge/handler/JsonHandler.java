/*
 * Base for handlers that take no arguments: handle ignores the input string, calls toHandler and
 * serializes its result. A null result or any thrown error reaches JavaScript as an Err_Exception
 * status.
 */
package net.elririx.android.jsbridge.handler;

import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;

import org.json.JSONObject;

public abstract class JsonHandler extends BaseJsHandler {

    @Override
    public String handle(SdkHandlerInterface sdkHandler, JsCaller caller, String input) {
        
        String ret = null;
        
        try {
            
            JSONObject paramObj = toHandler(sdkHandler, caller);
            
            ret = BaseJsHandler.toJsonString(paramObj);
            
        } catch (Throwable t) {
            ret = BaseJsHandler.toSimpleCodeJsonString(BaseJsHandler.Err_Exception);
        }
        
        return ret;
    }
    
    protected abstract JSONObject toHandler(SdkHandlerInterface sdkHandler, JsCaller caller);

}
