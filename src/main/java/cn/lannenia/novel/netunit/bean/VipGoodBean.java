/*
 * One VIP goods option, a BaseItemBean. The price fields are in fen, and the isSelect,
 * isCostEffective and recommend flags start false.
 */
package cn.lannenia.novel.netunit.bean;

public class VipGoodBean extends BaseItemBean {
    public int goods_id;//书币配置商品主键Id
    public String goods_name;//商品名称
    public int price;//商品价格，单位分
    public int origin_price;//商品原价，单位分
    public boolean isSelect = false;
    public boolean isCostEffective = false;
    public boolean recommend = false;
    public int day_num;//续费时长：单位天
    public int reward_day_num;//会员书币专享价（天数）
    public String remark;//聆听价
    public ExtBean ext;
}
