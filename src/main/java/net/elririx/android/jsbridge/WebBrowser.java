package net.elririx.android.jsbridge;

/**
 * WebBrowser的封装接口
 */
public interface WebBrowser {
}
