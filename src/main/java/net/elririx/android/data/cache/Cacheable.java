package net.elririx.android.data.cache;

/**
 * Cache/缓存
 */
public interface Cacheable {

	/**
	 * get key description
	 * 
	 * @return null if failed
	 */
	String getCacheKey();

	/**
	 * Lifetime in milliseconds, passed as-is to storage put.
	 */
	long getValidCacheTime_ms();

	String serialize();

	boolean deserialize(String data);

}
