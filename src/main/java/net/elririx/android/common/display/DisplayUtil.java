/*
 * Converts dip to pixels and reports screen size and density from the DisplayMetrics read when the
 * instance is created; each getInstance call builds a new instance.
 */
package net.elririx.android.common.display;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

	private final DisplayMetrics metrics;

	private DisplayUtil(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public static DisplayUtil getInstance(Context context) {
		return new DisplayUtil(context);
	}

	public float dipToPxF(float dip) {
		return dip * metrics.density;
	}

	/**
	 * Rounds to the nearest pixel: at density 2.0, 1.3 dip gives 2.6 and then 3.
	 */
	public int dipToPx(float dip) {
		return Math.round(dipToPxF(dip));
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		return metrics.heightPixels;
	}

	public float getDensity() {
		return metrics.density;
	}
}
