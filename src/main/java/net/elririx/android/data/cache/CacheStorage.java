/*
 * Stores strings in a CacheIndex, encrypted by CacheCrypto with the tag as key and the current
 * entry count as seed. get decrypts, and drops expired entries when it reads them.
 */
package net.elririx.android.data.cache;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * 以tag加密保存字符串值，过期的记录视为不存在
 */
public class CacheStorage {

	private final String name;
	private final CacheIndex index;
	private final int maxScale;

	public CacheStorage(Context context, String tag, CacheIndex index) {
		this(context, tag, index, 0);
	}

	/**
	 * @param maxScale 最多保存的项数, &lt;= 0 不限
	 */
	public CacheStorage(Context context, String tag, CacheIndex index, int maxScale) {
		this.name = tag;
		this.index = index;
		this.maxScale = maxScale;
	}

	public String getName() {
		return name;
	}

	public CacheIndex getIndex() {
		return index;
	}

	public int count() {
		return index.keys().length;
	}

	public boolean put(String key, String value, long validTime_ms) {
		// When a limit is set and reached, only existing keys may be rewritten: with maxScale 2
		// holding a and b, putting c fails while putting a succeeds. count covers every key in the
		// index, not only those written here.
		if (value == null || (maxScale > 0 && count() >= maxScale && index.get(key) == null))
			return false;
		// The seed travels inside the encrypted bytes, so a later change in count does not affect
		// decryption.
		byte[] data = CacheCrypto.encrypt(value.getBytes(StandardCharsets.UTF_8), name, count());
		return data != null && index.put(new CacheRecord(key, data, validTime_ms));
	}

	public String get(String key, String def) {
		CacheRecord record = index.get(key);
		if (record == null)
			return def;
		if (record.isExpired()) {
			// Expired records are removed lazily, by the read that finds them.
			index.remove(key);
			return def;
		}
		byte[] data = CacheCrypto.decrypt(record.getData(), name);
		return data == null ? def : new String(data, StandardCharsets.UTF_8);
	}

	public boolean remove(String key) {
		return index.remove(key);
	}
}
