package net.elririx.android.sdk.jsbridge;

/**
 * 调用JS处理器的Web容器
 */
public interface JsCaller {
}
