package cn.lannenia.novel.netunit.eventbean;

/**刷新邀请事件
 *
 */

public class InvitationRefreshBean {
}
