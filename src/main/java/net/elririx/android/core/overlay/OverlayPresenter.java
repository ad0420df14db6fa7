/*
 * Shows a View as a system window centred on screen, and schedules its removal on the main thread
 * after the given number of seconds. create only stores the window manager, view and delay, and
 * show does the adding and scheduling.
 */
package net.elririx.android.core.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 把视图作为悬浮窗显示在屏幕中央，若干秒后移除
 */
public class OverlayPresenter {

	private final WindowManager windowManager;
	private final View view;
	private final int seconds;

	private OverlayPresenter(Context context, View view, int seconds) {
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.view = view;
		this.seconds = seconds;
	}

	public static OverlayPresenter create(Context context, View view, int seconds) {
		return new OverlayPresenter(context, view, seconds);
	}

	public void show() {
		// From API 26 the application-overlay window type is used, below it the toast type. The
		// window is neither focusable nor touchable, so input goes to whatever lies beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.CENTER;
		windowManager.addView(view, lp);
		// Multiplying by 1000L keeps the delay in long arithmetic: 5 seconds give a delay of 5000
		// ms.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// Removal errors, such as the view already being gone, are caught so the delayed
				// task cannot throw on the main thread.
				try {
					windowManager.removeView(view);
				} catch (Throwable t) {
				}
			}
		}, seconds * 1000L);
	}
}
