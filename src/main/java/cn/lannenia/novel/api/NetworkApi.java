/*
 * Claims the reward after a rewarded video has been watched: builds a JSON body holding
 * reward_type, POSTs it through ApiClient and reports through the newer Callback.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.VideoAdsRewardBean;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkApi {

    /**
     * 激励视频看完后领取奖励, rewardType为奖励位置. onComplete在请求发出前回调; 只有status为1000时
     * 回调onSuccess, 其它状态把结果交给onError, 网络失败时onError为null
     */
    public static void reportVideoReward(Context context, String rewardType, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        // Starts empty, so a JSONException while building leaves an empty body, which is still
        // sent.
        String body = "";
        try {
            JSONObject json = new JSONObject();
            // A null rewardType is written as an empty string, so the key is always in the body.
            json.put("reward_type", rewardType == null ? "" : rewardType);
            body = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.reader.example/bookapi/api/app/auth/incentive_video/reward", null, body, false, VideoAdsRewardBean.class, new ApiClient.ResponseCallback<VideoAdsRewardBean>() {
            @Override
            public void onSuccess(VideoAdsRewardBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network failure yields onError(null); a non-1000 status yields onError with
                // the parsed VideoAdsRewardBean.
                callback.onError(null);
            }
        });
    }
}
