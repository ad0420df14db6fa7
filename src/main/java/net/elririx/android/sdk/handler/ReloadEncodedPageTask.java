/*
 * Runnable that loads the owner's URL through the handler proxy, passing the post data converted
 * to bytes with the "BASE64" charset name; any failure is ignored.
 */
package net.elririx.android.sdk.handler;

import org.apache.http.util.EncodingUtils;

class ReloadEncodedPageTask implements Runnable {
	ReloadEncodedPageTask(SdkHandler owner) {
		this.owner = owner;
	}

	final SdkHandler owner;

	@Override
	public void run() {
		try {
			owner.handlerProxy.loadEncodedPage(owner.params.getUrl(), EncodingUtils.getBytes(owner.params.getPostData(), "BASE64"));
		} catch (Throwable t) {
		}
	}
}
