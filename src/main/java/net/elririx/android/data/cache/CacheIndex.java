/*
 * Keeps CacheRecords in a private SharedPreferences file, one string per key in the form
 * savedTime,validTime,base64data. write and get define that format, and the argument order of
 * CacheRecord's constructor has to match it.
 */
package net.elririx.android.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.List;

/**
 * 按键持久保存缓存记录
 */
public class CacheIndex {

	private final SharedPreferences prefs;

	/**
	 * @param name 索引名，不同索引互不影响
	 * @param version 索引版本
	 */
	public CacheIndex(Context context, String name, int version) {
		// Both name and version go into the file name, so a new version reads a different,
		// initially empty file.
		prefs = context.getApplicationContext().getSharedPreferences("elririx_cache_" + name + "_" + version, Context.MODE_PRIVATE);
	}

	public String[] keys() {
		return prefs.getAll().keySet().toArray(new String[0]);
	}

	/**
	 * @return 不存在时返回null
	 */
	public CacheRecord get(String key) {
		String text = key == null ? null : prefs.getString(key, null);
		if (text == null)
			return null;
		// Limit 3 keeps the third field whole. "1000,60000,<data>" yields savedTime 1000 and
		// validTime 60000, passed to the constructor in its valid-then-saved order.
		String[] parts = text.split(",", 3);
		return new CacheRecord(key, Base64.decode(parts[2], Base64.NO_WRAP), Long.parseLong(parts[1]), Long.parseLong(parts[0]));
	}

	private static void write(SharedPreferences.Editor editor, CacheRecord record) {
		editor.putString(record.getKey(), record.getSavedTime_ms() + "," + record.getValidTime_ms() + "," + Base64.encodeToString(record.getData(), Base64.NO_WRAP));
	}

	public boolean put(CacheRecord record) {
		SharedPreferences.Editor editor = prefs.edit();
		write(editor, record);
		return editor.commit();
	}

	/**
	 * All records go through one editor and one synchronous commit.
	 */
	public boolean putAll(List<CacheRecord> records) {
		SharedPreferences.Editor editor = prefs.edit();
		for (CacheRecord record : records)
			write(editor, record);
		return editor.commit();
	}

	public boolean remove(String key) {
		// Returns false for a key that is not stored.
		return prefs.contains(key) && prefs.edit().remove(key).commit();
	}
}
