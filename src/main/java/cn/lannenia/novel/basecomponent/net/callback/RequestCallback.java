package cn.lannenia.novel.basecomponent.net.callback;

/**
 * Another name for basecomponent.network.callback.RequestCallback.
 */
public interface RequestCallback extends cn.lannenia.novel.basecomponent.network.callback.RequestCallback {
}
