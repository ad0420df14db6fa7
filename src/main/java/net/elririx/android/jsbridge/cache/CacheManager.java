/*
 * Stores string values in a CacheStore under a fixed store name and the location from
 * SdkConfig.getCacheLocation. Single-entry load and save wrap the key in a CacheEntry and use the
 * inherited overloads. saveAll encrypts values itself with CacheCrypto and writes them in one
 * batch to the store's index. All public methods swallow exceptions and report failure as null or
 * false.
 */
package net.elririx.android.jsbridge.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.elririx.android.data.cache.CacheCrypto;
import net.elririx.android.data.cache.CacheRecord;
import net.elririx.android.data.cache.CacheStore;
import net.elririx.android.sdk.config.SdkConfig;

/**
 * 缓存管理类
 * 
 */
public class CacheManager extends CacheStore {

    /**
     * Created lazily by getInstance; the constructor is public as well, so separate instances can
     * still be made.
     */
    private static CacheManager instance = null;


    public CacheManager(Context context) {
        super(context, "0t6evSXr", SdkConfig.getCacheLocation(context), 0);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the first caller's context
     * is used and later contexts are ignored.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }

        return instance;
    }

    /**
     * 加载缓存对象. 不存在或者出错都会返回null
     * 
     * @param key
     * @return null, if invalid or error. otherwise the loaded CacheEntry
     */
    public CacheEntry load(String key) {
        CacheEntry ret = null;

        try {

            CacheEntry entry = new CacheEntry(key);

            // The inherited load runs only for a valid key, and the entry is returned only when
            // that call reports true.
            if (entry.isValid() && this.load(entry)) {
                ret = entry;
            }
        } catch (Throwable e) {
        }

        return ret;
    }


    /**
     * 保存一项缓存
     * 
     * @param key
     * @param value
     * @param validTime_ms
     * @return
     */
    public boolean save(String key, String value, long validTime_ms) {
        boolean ret = false;
        try {
            CacheEntry entry = new CacheEntry(key);
            if (entry.isValid()) {
                entry.setValidCacheTime(validTime_ms);
                entry.setValue(value);
                ret = this.save(entry);
            }
        } catch (Throwable e) {
        }

        return ret;
    }

    /**
     * 一次存储数据多项
     * 
     * @param entities
     * @return
     */
    public boolean saveAll(List<CacheEntry> entities) {

        boolean result = false;

        // A null or empty list returns false without touching the store.
        if (entities != null && entities.size() > 0) {

            try {

                List<CacheRecord> dataEntities = null;

                for (int i = 0; i < entities.size(); i++) {
                    try {

                        CacheEntry item = entities.get(i);

                        if (item != null && item.isValid() && item.getValue() != null) {

                            // Each value is encoded as UTF-8 and encrypted with the store name and
                            // count(); an entry that fails at any step is left out without
                            // aborting the others.
                            byte[] data = item.getValue().getBytes("UTF-8");

                            if (data != null) {

                                byte[] encryptedData = CacheCrypto.encrypt(data, getName(), count());

                                if (encryptedData != null) {
                                    if (dataEntities == null) {
                                        dataEntities = new ArrayList<CacheRecord>();
                                    }
                                    dataEntities.add(new CacheRecord(item.getCacheKey(), encryptedData,
                                            item.getValidCacheTime_ms()));
                                }

                            }
                        }

                    } catch (Throwable e) {
                    }
                }

                // Written only if at least one entry survived, so two entries with null values
                // give false.
                if (dataEntities != null && dataEntities.size() > 0) {
                    result = getIndex().putAll(dataEntities);
                }

            } catch (Throwable t) {
            }

        }

        return result;
    }

    /**
     * 删除缓存
     */
    public boolean removeQuietly(String key) {

        boolean result = false;

        try {
            result = this.remove(key);

        } catch (Throwable t) {
        }

        return result;
    }

}
