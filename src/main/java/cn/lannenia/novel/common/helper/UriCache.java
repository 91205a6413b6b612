/*
 * Holds a single Uri in a singleton that class initialization of UriCacheHolder creates exactly
 * once, on the first getInstance. clear resets the value to null, which is also what getUri
 * returns before any value is stored.
 */
package cn.lannenia.novel.common.helper;

import android.net.Uri;

public class UriCache {
    private Uri uri = null;

    public static UriCache getInstance() {
        return UriCacheHolder.INSTANCE;
    }

    public void clear() {
        uri = null;
    }

    public Uri getUri() {
        return uri;
    }

    private static class UriCacheHolder {
        private static final UriCache INSTANCE = new UriCache();
    }
}
