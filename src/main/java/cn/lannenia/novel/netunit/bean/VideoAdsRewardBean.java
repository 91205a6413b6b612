/*
 * Response wrapper for a video-ad reward, whose data holds the voucher and amount rewarded,
 * display texts, a long time value and whether the reward was received.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class VideoAdsRewardBean extends ApiResult {
    public VideoAdsRewardBeans data;

    public class VideoAdsRewardBeans {
        public int reward_voucher;
        public String view_desc;
        public String reward_desc;
        public int reward_amount;
        public long time;
        public boolean received;// true 已经领取 false 未领取
    }
}
