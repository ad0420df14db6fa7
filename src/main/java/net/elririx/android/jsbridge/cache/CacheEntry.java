/*
 * Holds one cached string under a key normalized by CacheKeys.toCacheKey, together with its
 * validity time in milliseconds, and exposes both through the Cacheable methods. The serialized
 * form is the raw value itself, so deserialize simply stores its input.
 */
package net.elririx.android.jsbridge.cache;

import net.elririx.android.common.util.CacheKeys;
import net.elririx.android.data.cache.Cacheable;

/**
 * 存储对象的封装类
 */
public class CacheEntry implements Cacheable {

    private String cacheKey;
    private long validCacheTime;
    private String value;
    private boolean valid = false;

    /**
     * 让Key保持原始的字符串即可
     * 
     * @param key
     */
    public CacheEntry(String key) {
        cacheKey = CacheKeys.toCacheKey(key);
        // An entry is valid only when the key conversion returned non-null; CacheManager skips
        // invalid entries.
        valid = cacheKey == null ? false : true;
    }


    public void setValidCacheTime(long validCacheTime) {
        this.validCacheTime = validCacheTime;
    }


    public void setValue(String value) {
        this.value = value;
    }


    public boolean isValid() {
        return valid;
    }


    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }


    @Override
    public boolean deserialize(String in) {
        boolean success = false;

        // Input is accepted only when both key and input are non-null, and it then replaces the
        // current value.
        if (cacheKey != null && in != null) {
            value = in;
            success = true;
        }

        return success;
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }

    @Override
    public long getValidCacheTime_ms() {
        return validCacheTime;
    }

    @Override
    public String serialize() {
        return value;
    }

}
