/*
 * Static order and payment requests: listing recharge and membership goods, creating recharge or
 * membership orders, and fetching a share link for an order. Each method builds a GET query or a
 * JSON POST body. It then hands RequestHelper a result bean class and a callback that calls
 * onSuccess when the bean's status is 1000 and onFail for other statuses. Most methods call
 * onStart before sending.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.GoodsBean;
import cn.lannenia.novel.netunit.bean.RechargeBean;
import cn.lannenia.novel.netunit.bean.ShareUrlBean;
import cn.lannenia.novel.netunit.bean.VipGoodsBean;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderApi {

    /**
     * 获取充值列表
     */
    public static void loadRechargeGoods(Context context, Callbacks.StatusCallback listener) {
        // A null listener skips the request, and unlike the other methods no onStart is sent here.
        if (listener != null) {
            RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/auth/order/recharge/goods", null, GoodsBean.class,
                    new GoodsCallback(listener), true);
        }
    }

    /**
     * 获取vip价格
     */
    public static void loadVipGoods(Context context, Callbacks.StatusCallback listener) {
        if (listener != null) {
            listener.onStart(null);
            RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/auth/order/membership/goods", null, VipGoodsBean.class,
                    new VipGoodsCallback(listener), true);
        }
    }

    /**
     * 创建充值订单
     */
    public static void buyRecharge(Context context, int goodId, String payChannel, Callbacks.StatusCallback listener) {
        if (listener != null) {
            listener.onStart(null);
            JSONObject json = new JSONObject();
            try {
                // goods_id is written as a JSON number, while pay_channel is written as text.
                json.put("goods_id", goodId);
                json.put("pay_channel", payChannel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/auth/order/recharge", null,
                    json != null ? json.toString() : "", false, RechargeBean.class,
                    new RechargeCallback(listener));
        }
    }

    /**
     * 购买会员
     */
    public static void buyMembership(Context context, int groupId, String payChannel, Callbacks.StatusCallback listener) {
        // listener must be non-null, because onStart is called on it without a check.
        listener.onStart(null);
        JSONObject json = new JSONObject();
        try {
            // The groupId argument goes out under goods_id, the same key buyRecharge uses.
            json.put("goods_id", groupId);
            json.put("pay_channel", payChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is parsed as RechargeBean, the same bean type that buyRecharge uses.
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/auth/order/buy/membership", null,
                json != null ? json.toString() : "", false, RechargeBean.class,
                new MembershipBuyCallback(listener));
    }

    /**
     * 获取分享链接
     */
    public static void loadShareUrl(Context context, String bizType, long orderId, Callbacks.StatusCallback listener) {
        if (listener != null) {
            listener.onStart(null);
            Hashtable<String, String> params = new Hashtable<>();
            params.put("biz_type", bizType);
            // orderId is sent as decimal text, so 12345 becomes "12345", and bizType must be
            // non-null because Hashtable rejects null values.
            params.put("order_id", "" + orderId);
            RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/share_wx_gift/inner_url", params, ShareUrlBean.class,
                    new ShareUrlCallback(listener), true);
        }
    }

}
