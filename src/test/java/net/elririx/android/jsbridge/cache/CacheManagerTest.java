package net.elririx.android.jsbridge.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.elririx.android.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private CacheManager cache;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSingletons(CacheManager.class);
        cache = CacheManager.getInstance(SdkTestSupport.app());
    }

    private static CacheEntry entry(String key, String value) {
        CacheEntry entry = new CacheEntry(key);
        entry.setValue(value);
        entry.setValidCacheTime(60000);
        return entry;
    }

    @Test
    public void savedValueIsKeptEncrypted() {
        assertTrue(cache.save("k1", "v1", 60000));

        assertEquals("v1", cache.load("k1").getValue());
        assertEquals("v1", new CacheManager(SdkTestSupport.app()).load("k1").getValue());
        assertFalse(new String(cache.getIndex().get("k1").getData()).contains("v1"));
    }

    @Test
    public void saveAllStoresEachEntry() {
        assertTrue(cache.saveAll(Arrays.asList(entry("a", "first"), entry("b", "second"))));

        assertEquals("first", cache.load("a").getValue());
        assertEquals("second", cache.load("b").getValue());
    }

    @Test
    public void removedEntryIsGone() {
        cache.save("k1", "v1", 60000);

        assertTrue(cache.removeQuietly("k1"));
        assertNull(cache.load("k1"));
        assertFalse(cache.removeQuietly("k1"));
    }

    @Test
    public void entryPastItsValidTimeIsAbsent() throws Exception {
        cache.save("short", "v", 1);
        cache.save("forever", "v", -1);
        Thread.sleep(20);

        assertNull(cache.load("short"));
        assertEquals("v", cache.load("forever").getValue());
    }

    @Test
    public void emptyKeyIsRefused() {
        assertFalse(cache.save("", "v", 1000));
        assertNull(cache.load(""));
        assertEquals(0, cache.count());
    }
}
