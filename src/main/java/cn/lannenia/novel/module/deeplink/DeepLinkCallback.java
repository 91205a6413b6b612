/*
 * Receives the MLink callback and stores its universal link URI on the given DeepLinkManager. The
 * params map and the context are not used.
 */
package cn.lannenia.novel.module.deeplink;

import android.content.Context;
import android.net.Uri;

import cn.magicwindow.mlink.MLinkCallback;

import java.util.Map;

class DeepLinkCallback implements MLinkCallback {
    private final DeepLinkManager manager;

    DeepLinkCallback(DeepLinkManager deepLinkManager) {
        manager = deepLinkManager;
    }

    @Override
    public void execute(Map<String, String> params, Uri universalLink, Context context) {
        manager.uri = universalLink;
    }
}
