// Stand-in for the in-house cn.etouch object cache: keeps the objects the app puts, by key, in
// memory for the life of the process.
package cn.etouch.cache;

import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }

    public Object get(String key) {
        return cache.get(key);
    }

    public String getString(String key) {
        Object value = cache.get(key);
        return value == null ? null : value.toString();
    }
}
