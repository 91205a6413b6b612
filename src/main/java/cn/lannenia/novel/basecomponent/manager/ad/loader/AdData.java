package cn.lannenia.novel.basecomponent.manager.ad.loader;

/**
 * One reward video ad answered by RewardVideoAdLoader.
 */
public class AdData {
}
