package cn.lannenia.novel.netunit.bean;

/**
 * 支付方式, type: 0微信 1支付宝 2QQ钱包
 */
public class BuyTypeBean {
    public int type;
    public String name;
    public boolean isSelect;
}
