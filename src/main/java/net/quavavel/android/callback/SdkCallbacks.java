/*
 * Holds one game-supplied preload listener in a static volatile field and forwards success or
 * failure to it. Notifications are dropped while no listener is set, and they run on whichever
 * thread calls notify.
 */
package net.quavavel.android.callback;

/**
 * 交给游戏的回调
 */
public final class SdkCallbacks {

    /**
     * 游戏注册的预加载结果监听
     */
    public interface PreloadListener {

        void onPreloadSuccess();

        void onPreloadFailed(int code, String message);
    }

    private static volatile PreloadListener preloadListener;
    private static volatile boolean fromCache;

    private SdkCallbacks() {
    }

    public static void setPreloadListener(PreloadListener listener) {
        preloadListener = listener;
    }

    /**
     * @return 登录结果是否取自缓存
     */
    public static boolean isFromCache() {
        return fromCache;
    }

    public static void notifyPreloadSuccess() {
        // Reads the volatile field once, so a concurrent reset to null between the check and the
        // call cannot cause a null call.
        PreloadListener listener = preloadListener;
        if (listener != null) {
            listener.onPreloadSuccess();
        }
    }

    public static void notifyPreloadFailed(int code, String message) {
        // Same single read as in notifyPreloadSuccess.
        PreloadListener listener = preloadListener;
        if (listener != null) {
            listener.onPreloadFailed(code, message);
        }
    }
}
