/*
 * Has no fields; posting it asks receivers to reload the balance.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 刷新余额
 */
public class RefreshBalanceEvent {

    public RefreshBalanceEvent() {
    }
}
