package cn.lannenia.novel.netunit.bean;

/**
 * 完善资料奖励, 与eventbean.RefreshRewardBean相同
 */
public class RefreshRewardBean extends cn.lannenia.novel.netunit.eventbean.RefreshRewardBean {
}
