package cn.lannenia.novel.basecomponent.net.callback;

/**
 * Another name for basecomponent.network.callback.RequestCallback2.
 */
public interface RequestCallback2 extends cn.lannenia.novel.basecomponent.network.callback.RequestCallback2 {
}
