package cn.lannenia.novel.basecomponent.http.callback;

/**
 * Another name for basecomponent.network.callback.RequestCallback2.
 */
public interface RequestCallback2 extends cn.lannenia.novel.basecomponent.network.callback.RequestCallback2 {
}
