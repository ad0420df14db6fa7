/*
 * Looks up the host app's drawable named elririx_message_bg by name and returns it only if it is a
 * nine-patch.
 */
package net.elririx.android.sdk.res.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

/**
 * 读取宿主应用提供的悬浮消息背景(点九图 drawable/elririx_message_bg)
 */
public class BackgroundDrawableLoader {

	public static final String NAME = "elririx_message_bg";

	/**
	 * @return 宿主没有此点九图时返回null
	 */
	public NinePatchDrawable load(Context context) {
		int id = context.getResources().getIdentifier(NAME, "drawable", context.getPackageName());
		// getIdentifier returns 0 when the host package has no resource with that name.
		if (id == 0)
			return null;
		Drawable d = context.getResources().getDrawable(id);
		// A drawable with that name that is not a nine-patch is also treated as absent.
		return d instanceof NinePatchDrawable ? (NinePatchDrawable) d : null;
	}
}
