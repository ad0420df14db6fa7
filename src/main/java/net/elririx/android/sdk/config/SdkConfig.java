/*
 * Provides the cache index for the JS bridge, built anew on each call from the fixed arguments
 * shown.
 */
package net.elririx.android.sdk.config;

import android.content.Context;

import net.elririx.android.data.cache.CacheIndex;

public final class SdkConfig {

	private SdkConfig() {
	}

	/**
	 * @return JS桥缓存所用的索引，与账号的索引分开
	 */
	public static CacheIndex getCacheLocation(Context context) {
		return new CacheIndex(context, "jsbridge", 1);
	}
}
