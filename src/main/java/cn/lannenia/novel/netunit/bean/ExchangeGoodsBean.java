/*
 * ApiResult subtype giving a voucher count beside a list of ExchangeGoods, each with its own
 * cost_voucher, amount, title, icon and remark.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class ExchangeGoodsBean extends ApiResult {
    public ExchangeGoodsBeans data;

    /**
     * Both nested types are non-static, so each instance is bound to an enclosing
     * ExchangeGoodsBean.
     */
    public class ExchangeGoodsBeans extends BaseItemBean {
        public int voucher;
        public List<ExchangeGoods> goods;
    }

    public class ExchangeGoods extends BaseItemBean {
        public String remark;
        public int id;
        public int amount;
        public String title;
        public String icon;
        public int cost_voucher;
    }
}
