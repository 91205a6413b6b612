package cn.lannenia.novel.basecomponent.manager.ad.api;

/**
 * One ad answered by AdLoader.
 */
public class AdItem {
}
