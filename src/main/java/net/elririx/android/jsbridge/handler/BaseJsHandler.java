/*
 * Shared base of the JS bridge handlers: it defines the status codes sent back to JavaScript and
 * builds responses with the status under key "c", so toSimpleCodeJsonString(2) yields {"c":2}.
 * Subclasses add data under other keys. toJsonString makes sure a null or unserializable response
 * still reaches the page as an Err_Exception status.
 */
package net.elririx.android.jsbridge.handler;

import net.elririx.android.sdk.jsbridge.ExtendJsObject;
import net.elririx.android.jsbridge.WebBrowser;

import org.json.JSONObject;

public abstract class BaseJsHandler implements JsHandler {

    protected ExtendJsObject mExtendJsObject;

    protected WebBrowser mBrowser;

    // 没有异常
    public static final int OK = 0;
    // 密码不对
    public static final int Err_Psw = 1;
    // 参数错误
    public static final int Err_Params = 2;
    // 异常
    public static final int Err_Exception = 3;
    // 不支持的方法
    public static final int Err_Undefine = 4;
    // 不允许做对应的操作
    public static final int Err_Permission = 5;


    /**
     * JsonObject转为字符串，如果JsonObject为null或转换失败, 则返回错误码为异常的json
     * 
     * @param json
     * @return
     */
    static String toJsonString(JSONObject json) {
        String ret = null;

        if (json != null) {
            try {
                ret = json.toString();
            } catch (Throwable t) {
            }
        }

        // Covers both a null input and a toString failure.
        if (ret == null) {
            ret = toSimpleCodeJsonString(Err_Exception);
        }

        return ret;
    }

    /**
     * 文本内容只包含errorcode字段的json
     * 
     * @param errcode
     * @return 失败返回null
     */
    public static JSONObject toSimpleCodeJson(int errcode) {

        JSONObject result = null;

        try {
            result = new JSONObject();

            result.put("c", errcode);

        } catch (Throwable t) {
            result = null;
        }

        return result;
    }

    /**
     * 文本内容只包含errorcode字段的json
     * 
     * @param errcode
     * @return 失败返回空字符串
     */
    public static String toSimpleCodeJsonString(int errcode) {

        // Starts as an empty string so that a failure in building the JSON returns that string
        // rather than null.
        String result = "";

        try {

            JSONObject json = toSimpleCodeJson(errcode);

            if (json != null) {
                result = json.toString();
            }

        } catch (Throwable t) {
            result = "";
        }

        return result;
    }



    public void setExtendJsObject(ExtendJsObject extendJsObject) {
        this.mExtendJsObject = extendJsObject;
    }

    /**
     * Stores the browser wrapper in the protected field mBrowser, where subclasses can reach it.
     */
    public void setYmWebBrowser(WebBrowser browser) {
        this.mBrowser = browser;
    }

}
