/*
 * Reports a video reward under three method names. Each one wraps the caller's StatusCallback in a
 * StatusCallbackAdapter and passes the reward type to NetworkApi.reportVideoReward, so all three
 * send the same request.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

/**
 * 激励视频奖励(旧版回调), 由NetworkApi发送
 */
public class RewardApi {

    public static void getVideoReward(Context context, String rewardType, Callbacks.StatusCallback callback) {
        NetworkApi.reportVideoReward(context, rewardType, new StatusCallbackAdapter(callback));
    }

    public static void requestVideoAdReward(Context context, String rewardType, Callbacks.StatusCallback callback) {
        NetworkApi.reportVideoReward(context, rewardType, new StatusCallbackAdapter(callback));
    }

    public static void getReward(Context context, String rewardType, Callbacks.StatusCallback callback) {
        NetworkApi.reportVideoReward(context, rewardType, new StatusCallbackAdapter(callback));
    }
}
