/*
 * Handles exchanging vouchers for membership goods. loadExchangeGoods GETs the goods list from the
 * endpoint held in the static url field, and exchangeVoucher POSTs the chosen goods id to a
 * separate action endpoint. Both route a parsed reply with status 1000 to onSuccess, any other
 * status to onError with the reply, and a VolleyError to onError with null.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import com.android.volley.VolleyError;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.ExchangeGoodsBean;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherExchangeApi {
    /**
     * The goods-list endpoint, read only by loadExchangeGoods.
     */
    private static final String url = "https://api.reader.example/reader/api/app/auth/order/membership/voucher_exchange_goods";

    public static void loadExchangeGoods(Context context, final Callback callback) {
        if (callback == null) return;
        callback.onComplete(null);
        Hashtable<String, String> requestData = new Hashtable<>();
        // show_voucher is always sent as "1"; no caller input goes into this request.
        requestData.put("show_voucher", "1");

        ApiClient.get(context, url, requestData, ExchangeGoodsBean.class, new ApiClient.ResponseCallback<ExchangeGoodsBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(ExchangeGoodsBean bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }

            @Override
            public void onCache(ExchangeGoodsBean bean) {

            }
        }, true);
    }

    public static void exchangeVoucher(Context mContext, String goodsId, final Callback callback) {
        if (callback == null) return;
        // This local url shadows the class field, so the POST goes to the exchange action endpoint
        // rather than the goods list.
        String url = "https://api.reader.example/reader/api/app/auth/order/membership/voucher_exchange_action";
        // params starts as an empty string, so if building the JSON throws, the POST is still sent
        // with an empty body. A null goodsId drops its key, leaving the body as "{}".
        String params = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("goods_id", goodsId);
            params = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiClient.request(mContext, ApiClient.TYPE_POST, url, null, params, false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult response) {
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
            public void onCache(ApiResult cacheResponse) {

            }
        });
    }
}
