/*
 * Withdrawal outcome with an integer status that defaults to 0 and an optional error message.
 */
package cn.lannenia.novel.netunit.eventbean;

public class WithdrawResultBean {
    public int status = 0;
    public String errorMsg ;
}
