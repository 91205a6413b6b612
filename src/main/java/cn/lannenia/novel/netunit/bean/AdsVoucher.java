/*
 * A list item for a voucher good, with id, icon, title, amount, voucher cost, remark and a flag;
 * it inherits item type 0.
 */
package cn.lannenia.novel.netunit.bean;

public class AdsVoucher extends BaseItemBean {
    public int id;
    public String icon;
    public String title;
    public int amount;
    public int cost_voucher;
    public String remark;
    public boolean flag;
}
