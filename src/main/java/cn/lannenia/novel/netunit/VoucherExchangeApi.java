/*
 * Handles membership voucher exchange: one GET fetches the voucher-exchange goods, and one POST
 * sends the chosen goods id as a JSON body. Both skip the request when the callback is null; only
 * the listing calls onStart.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.ExchangeGoodsBean;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherExchangeApi {
    public static void getVoucherExchangeGoods(Context context,
                                               Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        Hashtable<String, String> params = new Hashtable<>();
        // show_voucher is always sent as the fixed string "1".
        params.put("show_voucher", "1");
        RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/auth/order/membership/voucher_exchange_goods", params, ExchangeGoodsBean.class, new ExchangeGoodsCallback(callback), true);
    }

    public static void exchangeVoucherGoods(Context context,
                                            String goodsId,
                                            Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        // Stays empty if the JSON build throws, and the POST is still sent with that empty body.
        String postJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goods_id", goodsId);
            postJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is read as a plain BaseResult. ExchangeActionCallback reports status 1000 as
        // success and transport errors as onFail(null).
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/auth/order/membership/voucher_exchange_action", null, postJson, false, BaseResult.class, new ExchangeActionCallback(callback));
    }
}
