/*
 * Wraps the recharge response: data carries the user's id, balance, default pay channel and the
 * list of Goods.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

/**
 * 充值商品列表及账户信息
 */
public class GoodsBean extends ApiResult {
    public GoodsBeans data;

    public static class GoodsBeans {
        public String user_id;
        public int balance;
        public String default_pay_channel;
        public List<Goods> goods;
    }
}
