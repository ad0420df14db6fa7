/*
 * Lenient readers for org.json values. parse returns null for text that is not a JSON object. Each
 * getter goes through get and returns the value only when it already has the wanted type, with no
 * conversion between strings and numbers.
 */
package net.elririx.android.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取JSON参数，对象为null、键不存在或类型不符时返回默认值
 */
public final class JsonArgs {

	private JsonArgs() {
	}

	/**
	 * @return 不是JSON对象时返回null
	 */
	public static JSONObject parse(String text) {
		try {
			return text == null ? null : new JSONObject(text);
		} catch (Throwable t) {
		}
		return null;
	}

	private static Object get(JSONObject json, String key) {
		// isNull is true both for a missing key and for JSON null, so both fall through to the
		// caller's default.
		return json == null || key == null || json.isNull(key) ? null : json.opt(key);
	}

	public static JSONObject getObject(JSONObject json, String key, JSONObject def) {
		Object v = get(json, key);
		return v instanceof JSONObject ? (JSONObject) v : def;
	}

	public static JSONArray getArray(JSONObject json, String key, JSONArray def) {
		Object v = get(json, key);
		return v instanceof JSONArray ? (JSONArray) v : def;
	}

	public static String getString(JSONObject json, String key, String def) {
		Object v = get(json, key);
		return v instanceof String ? (String) v : def;
	}

	public static int getInt(JSONObject json, String key, int def) {
		Object v = get(json, key);
		// Any Number is narrowed with intValue, so 3.9 becomes 3; the string "5" is not a Number
		// and yields def.
		return v instanceof Number ? ((Number) v).intValue() : def;
	}

	public static long getLong(JSONObject json, String key, long def) {
		Object v = get(json, key);
		return v instanceof Number ? ((Number) v).longValue() : def;
	}

	public static double getDouble(JSONObject json, String key, double def) {
		Object v = get(json, key);
		return v instanceof Number ? ((Number) v).doubleValue() : def;
	}

	public static boolean getBoolean(JSONObject json, String key, boolean def) {
		Object v = get(json, key);
		// Only a real JSON boolean counts; the string "true" gives def.
		return v instanceof Boolean ? (Boolean) v : def;
	}

	public static JSONObject getObjectAt(JSONArray array, int index, JSONObject def) {
		// An index outside the array also reads as null here, so it returns def rather than
		// throwing.
		Object v = array == null || array.isNull(index) ? null : array.opt(index);
		return v instanceof JSONObject ? (JSONObject) v : def;
	}
}
