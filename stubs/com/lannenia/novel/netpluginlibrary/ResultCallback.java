// Stand-in for the app's IM network plugin library: the result listener of a plugin request.
package com.lannenia.novel.netpluginlibrary;

public interface ResultCallback {

    void onSuccess(Object result);

    void onFail(Object result);
}
