// Stand-in for the app's IM network plugin library: a result listener that is also told when the request starts.
package com.lannenia.novel.netpluginlibrary;

public interface NetPluginCallback extends ResultCallback {

    void onStart(Object tag);
}
