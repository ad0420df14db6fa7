/*
 * Thin wrappers over android.util.Log that use the fixed TAG, except debug, which takes the
 * caller's tag and formats its message with String.format.
 */
package net.elririx.android.common.log;

import android.util.Log;

public final class LogUtils {

	private static final String TAG = "elririx";

	private LogUtils() {
	}

	public static void printStackTrace(Throwable t) {
		Log.w(TAG, t);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void debug(String tag, String format, Object... args) {
		Log.d(tag, String.format(format, args));
	}
}
