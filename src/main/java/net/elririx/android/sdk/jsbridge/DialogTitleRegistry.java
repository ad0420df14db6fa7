package net.elririx.android.sdk.jsbridge;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 对话窗口id对应的标题
 */
public final class DialogTitleRegistry extends ConcurrentHashMap<String, String> {

    private static final DialogTitleRegistry instance = new DialogTitleRegistry();

    public static DialogTitleRegistry getInstance() {
        return instance;
    }
}
