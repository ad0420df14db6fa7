/*
 * Builds a centred message card in code and hands it to OverlayPresenter for a limited number of
 * seconds. The card is a RelativeLayout with a black background, replaced by a nine-patch when one
 * loads. It holds a yellow, shadowed TextView with the system info icon on its left. Any failure
 * while building or showing the card is swallowed, so calls never throw.
 */
package net.elririx.android.sdk.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.elririx.android.common.display.DisplayUtil;
import net.elririx.android.core.overlay.OverlayPresenter;
import net.elririx.android.sdk.res.drawable.BackgroundDrawableLoader;

public class MessageOverlay {
	private Context appContext;

	public MessageOverlay(Context context) {
		try {
			// If the context is null this fails silently and appContext stays null; showMessage
			// then fails inside its try block and shows nothing.
			appContext = context.getApplicationContext();
		} catch (Throwable e) {

		}

	}

	/**
	 * Show message overlay window at the center of screen.
	 * 
	 * @param period
	 *            seconds. <= 0 indicates to use default value
	 */
	public void showMessage(String message, int period, int minWidth) {
		if (message == null)
			return;

		try {
			// For example, a period of 0 or -1 shows the overlay for 3 seconds.
			if (period <= 0)
				period = 3;

			DisplayUtil util = DisplayUtil.getInstance(appContext);

			RelativeLayout root = new RelativeLayout(appContext);
			root.setBackgroundColor(Color.BLACK);

			TextView msg = new TextView(appContext);
			msg.setTextColor(Color.parseColor("#ffcc00"));
			msg.setShadowLayer(util.dipToPxF(1.0F), 1, 1, Color.BLACK);
			msg.setText(message);
			msg.setTextSize(16);
			int padding = util.dipToPx(10);
			msg.setPadding(padding, padding, padding, padding);
			msg.setGravity(Gravity.LEFT | Gravity.TOP);
			try {
				Drawable d = appContext.getResources().getDrawable(android.R.drawable.ic_dialog_info);
				msg.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
			} catch (Throwable t) {

			}

			// setWidth fixes an exact width in pixels; a value of 0 or less keeps the text at
			// wrap_content.
			if (minWidth > 0)
				msg.setWidth(minWidth);

			try {
				// add background if exists
				NinePatchDrawable d = new BackgroundDrawableLoader().load(appContext);
				if (d != null) {
					// The black colour set above is replaced only when the loader returns a
					// drawable.
					root.setBackgroundDrawable(d);
				}
			} catch (Throwable t) {

			}

			RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Centres the wrap_content text inside the root, which is then passed to the presenter
			// as a whole.
			ps.addRule(RelativeLayout.CENTER_IN_PARENT);
			root.addView(msg, ps);

			OverlayPresenter p = OverlayPresenter.create(appContext, root, period);
			p.show();

		} catch (Throwable e) {
		}

	}

}
