/*
 * Carries the selected payment method as a single int.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 选择的支付方式
 */
public class PayTypeEvent {
    public int payType;
}
