/*
 * Response wrapper for a recharge request, whose data carries a charge string, the amount, an int
 * order id and the goods name.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class RechargeBean extends ApiResult {
    public Recharge data;

    public class Recharge {
        public String charge;
        public int amount;
        public int order_id;
        public String goods_name;
    }
}
