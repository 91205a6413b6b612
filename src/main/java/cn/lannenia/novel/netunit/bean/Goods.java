/*
 * One recharge item with id, amount and voucher, plus the flags isCostEffective and isSelect.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 充值商品
 */
public class Goods implements Serializable {
    public int goods_id;
    public int amount;
    public int voucher;
    public boolean isCostEffective;
    public boolean isSelect;
}
