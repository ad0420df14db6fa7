package net.elririx.android.sdk.jsbridge;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 对话窗口id对应的网址
 */
public final class DialogUrlRegistry extends ConcurrentHashMap<String, String> {

    private static final DialogUrlRegistry instance = new DialogUrlRegistry();

    public static DialogUrlRegistry getInstance() {
        return instance;
    }
}
