package cn.lannenia.novel.basecomponent.net;

/**
 * Holds the callback type of the older request helpers.
 */
public class NetRequest {

    /**
     * Another name for basecomponent.callback.Callback.
     */
    public interface Callback extends cn.lannenia.novel.basecomponent.callback.Callback<Object> {
    }
}
