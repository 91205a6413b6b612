/*
 * Response wrapper for the VIP goods list, with the default pay channel and a first-purchase
 * discount flag.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class VipGoodsBean extends ApiResult {
    public VipGoods data;

    public class VipGoods {
        public List<VipGoodBean> goods;//商品
        public String default_pay_channel;//默认支付方式
        public boolean first_buy;//首冲优惠标识： true-有首冲优惠，false-无首冲优惠
    }

}
