package net.elririx.android.a.g.b.browser;

import android.content.Context;

class ContextTaskRunnable implements Runnable {
	final BrowserOwner owner;
	final Context context;
	final net.elririx.android.sdk.jsbridge.task.model.TaskInfo task;
	
	ContextTaskRunnable(BrowserOwner owner, Context ctx, net.elririx.android.sdk.jsbridge.task.model.TaskInfo task) {
		this.owner = owner;
		this.context = ctx;
		this.task = task;
	}
	
	@Override
	public void run() {
		try {
			net.elririx.android.sdk.jsbridge.task.manager.TaskManager.getInstance(this.context).execute(this.task);
		} catch (Throwable t) {
		}
	}
}
