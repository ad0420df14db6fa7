/*
 * String helpers for cache keys: isEmpty treats null and "" alike, and toCacheKey maps both to
 * null while returning any other key unchanged.
 */
package net.elririx.android.common.util;

public final class CacheKeys {

	private CacheKeys() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 缓存键保持原始字符串
	 * 
	 * @return 键为空时返回null
	 */
	public static String toCacheKey(String key) {
		return isEmpty(key) ? null : key;
	}
}
