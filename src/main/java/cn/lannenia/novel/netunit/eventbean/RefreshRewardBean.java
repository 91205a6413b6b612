/*
 * Two-integer holder carrying the receive and vip_hours values.
 */
package cn.lannenia.novel.netunit.eventbean;

public class RefreshRewardBean {

    public int receive;
    public int vip_hours;
}
