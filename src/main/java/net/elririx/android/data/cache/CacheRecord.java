/*
 * Immutable cache entry holding its key, encrypted data, lifetime and the time it was saved;
 * expiry is computed against the current clock.
 */
package net.elririx.android.data.cache;

/**
 * 缓存索引中的一条记录(已加密的数据)
 */
public class CacheRecord {

	private final String key;
	private final byte[] data;
	private final long validTime_ms;
	private final long savedTime_ms;

	/**
	 * @param validTime_ms 自保存起的有效时间, &lt;= 0 表示永久有效
	 */
	public CacheRecord(String key, byte[] data, long validTime_ms) {
		// This public constructor stamps the save time as now, while the package-private one
		// restores a stored time.
		this(key, data, validTime_ms, System.currentTimeMillis());
	}

	CacheRecord(String key, byte[] data, long validTime_ms, long savedTime_ms) {
		this.key = key;
		this.data = data;
		this.validTime_ms = validTime_ms;
		this.savedTime_ms = savedTime_ms;
	}

	public String getKey() {
		return key;
	}

	public byte[] getData() {
		return data;
	}

	long getValidTime_ms() {
		return validTime_ms;
	}

	long getSavedTime_ms() {
		return savedTime_ms;
	}

	public boolean isExpired() {
		// Expiry needs strictly more than the lifetime: saved at 1000 with lifetime 500, the
		// record is expired at 1501 but not at 1500.
		return validTime_ms > 0 && System.currentTimeMillis() - savedTime_ms > validTime_ms;
	}
}
