/*
 * Runnable that asks the owner's handler proxy to reload the current page and ignores any failure.
 */
package net.elririx.android.sdk.handler;

class RefreshPageTask implements Runnable {
	RefreshPageTask(SdkHandler owner) {
		this.owner = owner;
	}

	final SdkHandler owner;

	@Override
	public void run() {
		try {
			owner.handlerProxy.reloadPage();
		} catch (Throwable t) {
		}
	}
}
