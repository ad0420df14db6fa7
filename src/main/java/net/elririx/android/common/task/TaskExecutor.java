/*
 * Posts Runnables to the main thread through a Handler bound to the main Looper. The Handler is
 * held by a lazily created, synchronized singleton, so a task runs on the UI thread whichever
 * thread submits it.
 */
package net.elririx.android.common.task;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务交给主线程执行；会阻塞的工作(网络、文件)由任务自己另起线程
 */
public final class TaskExecutor {

	private static TaskExecutor instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized TaskExecutor getInstance() {
		if (instance == null)
			instance = new TaskExecutor();
		return instance;
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * @return 是否已放入主线程队列
	 */
	public boolean submit(Runnable task) {
		// False for a null task, or when the Handler refuses the post, for example because its
		// Looper is quitting.
		return task != null && handler.post(task);
	}
}
