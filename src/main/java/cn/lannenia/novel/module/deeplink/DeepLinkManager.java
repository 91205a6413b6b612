/*
 * Keeps the latest deep-link URI in one shared instance: callbacks made by createCallback write
 * it, getUri reads it, and clear resets it to null.
 */
package cn.lannenia.novel.module.deeplink;

import android.net.Uri;

import cn.magicwindow.mlink.MLinkCallback;

/**
 * deep link链接管理器。
 */
public class DeepLinkManager {
    Uri uri = null;

    public static DeepLinkManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * The holder class is initialized on the first getInstance call, so the instance is
         * created lazily and exactly once.
         */
        private static final DeepLinkManager instance = new DeepLinkManager();
    }

    public MLinkCallback createCallback() {
        return new DeepLinkCallback(this);
    }

    public void clear() {
        uri = null;
    }

    public Uri getUri() {
        return uri;
    }
}
