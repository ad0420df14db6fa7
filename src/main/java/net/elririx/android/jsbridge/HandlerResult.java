/*
 * Outcome of an SDK handler call: done, not supported, or failed with an exception.
 */
package net.elririx.android.jsbridge;

/**
 * SDK内部方法的执行结果
 */
public enum HandlerResult {
    Success, UnSupport, Exception
}
