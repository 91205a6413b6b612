/*
 * Wraps the order endpoints: fetching recharge and membership goods lists, placing a membership or
 * recharge purchase, and fetching a share URL for an order. Goods lists and the share URL are
 * fetched with GET through ApiClient.get. The two purchases POST a JSON body through
 * ApiClient.request and parse the reply as RechargeBean. Every method routes the outcome the same
 * way: a parsed reply with status 1000 goes to onSuccess, one with another status goes to onError
 * with that reply, and a VolleyError goes to onError with null.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import com.android.volley.VolleyError;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.GoodsBean;
import cn.lannenia.novel.netunit.bean.RechargeBean;
import cn.lannenia.novel.netunit.bean.ShareUrlBean;
import cn.lannenia.novel.netunit.bean.VipGoodsBean;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：书币充值，会员购买相关接口
 */
public class OrderApi {
    /**
     * 请求充值商品列表
     */
    public static void loadRechargeGoods(Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        // No query parameters are sent (null map), and the goods list comes back parsed as
        // GoodsBean.
        String url = "https://api.reader.example/reader/api/app/auth/order/recharge/goods";
        ApiClient.get(context, url, null, GoodsBean.class, new ApiClient.ResponseCallback<GoodsBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(GoodsBean goodsBean) {
                if (goodsBean.status == 1000) {
                    callback.onSuccess(goodsBean);
                } else {
                    callback.onError(goodsBean);
                }

            }

            // Cached goods lists delivered through onCache are ignored, so only a network reply
            // reaches the callback.
            @Override
            public void onCache(GoodsBean goodsBean) {
            }
        }, true);
    }

    /**
     * 请求会员商品列表
     */
    public static void loadVipGoods(Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        // onComplete(null) is signalled before the request is handed to ApiClient, so it reaches
        // the caller first.
        callback.onComplete(null);
        String url = "https://api.reader.example/reader/api/app/auth/order/membership/goods";
        ApiClient.get(context, url, null, VipGoodsBean.class, new ApiClient.ResponseCallback<VipGoodsBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(VipGoodsBean goodsBean) {
                if (goodsBean.status == 1000) {
                    callback.onSuccess(goodsBean);
                } else {
                    callback.onError(goodsBean);
                }
            }

            @Override
            public void onCache(VipGoodsBean goodsBean) {
            }
        }, true);
    }

    /**
     * 购买会员
     */
    public static void buyMembership(Context mContext, int goodsId, String channel, String preId, String bookID, final Callback callback) {
        // buyMembership needs a non-null callback, because it is used immediately; a null one
        // throws NullPointerException here rather than being skipped.
        callback.onComplete(null);
        String url = "https://api.reader.example/reader/api/app/auth/order/buy/membership";
        // goods_id is written as a JSON number because goodsId is an int, e.g. {"goods_id":3,...}.
        // A null String argument drops its key from the body, since JSONObject.put removes the
        // mapping when given null.
        JSONObject buyMemberInfo = new JSONObject();
        try {
            buyMemberInfo.put("goods_id", goodsId);
            buyMemberInfo.put("pay_channel", channel);
            buyMemberInfo.put("from_location", preId);
            buyMemberInfo.put("from_book", bookID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is parsed as RechargeBean rather than a bare ApiResult, and on status 1000
        // that whole bean goes to onSuccess for the caller to read.
        ApiClient.request(mContext, ApiClient.TYPE_POST, url, null, buyMemberInfo.toString(), false, RechargeBean.class, new ApiClient.ResponseCallback<RechargeBean>() {
            @Override
            public void onSuccess(RechargeBean response) {
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(RechargeBean cacheResponse) {

            }
        });
    }

    /**
     * 购买书币
     */
    public static void buyRecharge(Context mContext, int goodsId, String channel, String preId, String bookID, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        String url = "https://api.reader.example/reader/api/app/auth/order/recharge";
        // This uses the same body shape and reply type as buyMembership; only the endpoint
        // differs.
        JSONObject rechargeInfo = new JSONObject();
        try {
            rechargeInfo.put("goods_id", goodsId);
            rechargeInfo.put("pay_channel", channel);
            rechargeInfo.put("from_location", preId);
            rechargeInfo.put("from_book", bookID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.request(mContext, ApiClient.TYPE_POST, url, null, rechargeInfo.toString(), false, RechargeBean.class, new ApiClient.ResponseCallback<RechargeBean>() {
            @Override
            public void onSuccess(RechargeBean response) {
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(RechargeBean cacheResponse) {

            }
        });
    }

    /**
     * @param biz_type 业务类型
     * @param order_id 订单id
     */
    public static void loadShareUrl(Context context, String biz_type, long order_id, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        String url = "https://api.reader.example/reader/api/app/share_wx_gift/inner_url";
        Hashtable<String, String> requestData = new Hashtable<String, String>();
        requestData.put("biz_type", biz_type);
        // The long order id is sent as its decimal text, e.g. 1024L becomes "1024", because the
        // Hashtable holds only strings. biz_type must be non-null or Hashtable.put throws
        // NullPointerException.
        requestData.put("order_id", order_id + "");
        ApiClient.get(context, url, requestData, ShareUrlBean.class, new ApiClient.ResponseCallback<ShareUrlBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(ShareUrlBean goodsBean) {
                if (goodsBean.status == 1000) {
                    callback.onSuccess(goodsBean);
                } else {
                    callback.onError(goodsBean);
                }
            }

            @Override
            public void onCache(ShareUrlBean goodsBean) {
            }
        }, true);
    }


}
