/*
 * Payment outcome as an int code, with a message text.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 支付结果, code为1000时成功
 */
public class PayResultEvent {
    public int code;
    public String message;
}
