/*
 * parse turns reply text into a response. Text that does not parse as JSON maps to ERR_NETWORK
 * with the message "bad response", and a missing code maps to -1. ApiClient also builds responses
 * directly for transport errors.
 */
package net.quavavel.android.api;

import net.elririx.android.common.util.JsonArgs;

import org.json.JSONObject;

/**
 * SDK服务器的应答: {"code":0,"msg":"...","data":{...}}，code为0表示成功
 */
public class ApiResponse {

    /**
     * Starts at -1, so a response made with no arguments never reads as success.
     */
    private int code = -1;
    private String message;
    private JSONObject data;

    public ApiResponse() {
    }

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    static ApiResponse parse(String text) {
        JSONObject json = JsonArgs.parse(text);
        if (json == null) {
            return new ApiResponse(ApiClient.ERR_NETWORK, "bad response");
        }
        ApiResponse response = new ApiResponse(JsonArgs.getInt(json, "code", -1), JsonArgs.getString(json, "msg", null));
        // data stays null when the reply has no data object.
        response.data = JsonArgs.getObject(json, "data", null);
        return response;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }
}
