/*
 * Wraps a CacheStorage built from a context, tag and index, and saves or loads Cacheable objects
 * as serialized strings under their own cache keys, along with each object's validity time. Every
 * public method other than the constructors, count, getIndex and getName catches any Throwable and
 * returns a neutral value instead of throwing.
 */
package net.elririx.android.data.cache;

import android.content.Context;

import net.elririx.android.common.codec.CacheKeyEncoder;

public class CacheStore {

	private CacheStorage storage;

	public CacheStore(Context context, String tag, CacheIndex index) {
		storage = new CacheStorage(context, tag, index);
	}

	public CacheStore(Context context, String tag, CacheIndex index, int maxScale) {
		storage = new CacheStorage(context, tag, index, maxScale);

	}

	/**
	 * If the encoder throws anything, the source string is returned unchanged.
	 */
	public static final String encodeKey(String source) {
		try {

			return CacheKeyEncoder.encode(source);
		} catch (Throwable t) {
		}
		return source;
	}

	public int count() {
		return storage.count();
	}

	/**
	 * 
	 * @param data
	 * @return false放入缓存失败
	 */
	public boolean save(Cacheable data) {
		try {
			if (data == null)
				return false;

			// A null key means the object cannot be cached, so nothing is written and the result
			// is false.
			String key = data.getCacheKey();
			if (key == null)
				return false;

			String strvalue = data.serialize();

			// The serialized string and the object's validity time in milliseconds go to storage,
			// and put's result is returned as is.
			return storage.put(key, strvalue, data.getValidCacheTime_ms());
		} catch (Throwable t) {
		}
		return false;
	}

	public CacheIndex getIndex() {
		return storage.getIndex();
	}

	/**
	 * 
	 * @param dest
	 * @return false缓存无项或解析失败
	 */
	public boolean load(Cacheable dest) {
		try {
			if (dest == null)
				return false;

			String key = dest.getCacheKey();
			// A null default marks a missing entry; in that case deserialize is never called and
			// dest keeps its state.
			String result = storage.get(key, null);
			if (result == null)
				return false;

			return dest.deserialize(result);
		} catch (Throwable t) {
		}
		return false;
	}

	public String[] getKeys() {
		try {
			// Returns null, not an empty array, when the index cannot be read.
			return storage.getIndex().keys();
		} catch (Throwable t) {
		}
		return null;
	}

	public String getName() {
		return storage.getName();
	}

	public boolean remove(String key) {
		try {
			return storage.remove(key);
		} catch (Throwable e) {
		}
		return false;
	}

}
