package cn.lannenia.novel.basecomponent.http.callback;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

/**
 * Another name for basecomponent.network.callback.Callbacks.
 */
public abstract class HttpCallbacks extends Callbacks {
}
