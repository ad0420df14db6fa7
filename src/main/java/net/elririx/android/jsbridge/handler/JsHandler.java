package net.elririx.android.jsbridge.handler;

import net.elririx.android.sdk.jsbridge.JsCaller;
import net.elririx.android.jsbridge.SdkHandlerInterface;

/**
 * Contract for one bridge method: it takes the raw input text and returns the callback text for
 * the page.
 */
public interface JsHandler {

    /**
     * 实现要执行的处理逻辑
     * 
     * @param sdkHandler 用于获得sdk内部实现方法
     * @param caller 用于获取Web容器的操作
     * @param input 调用方法的输入参数
     * @return 返回调用JS执行的callback的参数
     */
    public String handle(SdkHandlerInterface sdkHandler, JsCaller caller, String input);
}
