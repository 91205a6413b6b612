package cn.lannenia.novel.netunit.event;

/**
 * 切换支付方式, buyType: 0微信 1支付宝 2QQ钱包
 */
public class BuyTypeEvent {
    public int buyType;
}
