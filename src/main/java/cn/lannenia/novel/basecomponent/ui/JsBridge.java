package cn.lannenia.novel.basecomponent.ui;

import android.content.Context;

/**
 * The object ETWebView gives its pages as "etouch_client". It offers pages no methods yet.
 */
public class JsBridge {

    protected final Context context;

    public JsBridge(Context context) {
        this.context = context;
    }
}
