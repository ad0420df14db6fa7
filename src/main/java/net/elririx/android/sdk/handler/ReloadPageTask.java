/*
 * Runnable that loads the owner's configured URL through the handler proxy and discards any
 * failure.
 */
package net.elririx.android.sdk.handler;

class ReloadPageTask implements Runnable {
	ReloadPageTask(SdkHandler owner) {
		this.owner = owner;
	}

	final SdkHandler owner;

	@Override
	public void run() {
		try {
			owner.handlerProxy.loadPage(owner.params.getUrl());
		} catch (Throwable t) {
		}
	}
}
