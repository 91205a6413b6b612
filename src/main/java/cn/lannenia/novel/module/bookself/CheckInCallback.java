/*
 * Handles the check-in status response for the bookshelf header. When the user has not checked in,
 * the left header text becomes a check-in prompt with the check-in icon and week ranking is turned
 * off. When the user has checked in, week ranking is turned on and the header shows this week's
 * reading time. The reading time is built from read_seconds with mixed text sizes. onStart and
 * onFail do nothing, so a failed request leaves the header as it was.
 */
package cn.lannenia.novel.module.bookself;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.UserInfoBean;

/**
 * 获取签到
 */

class CheckInCallback implements Callbacks.StatusCallback {

    final BookShelfFragment fragment;

    CheckInCallback(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object obj) {

    }

    @Override
    public void onSuccess(Object obj) {
        UserInfoBean bean = (UserInfoBean) obj;
        if (bean != null && bean.data != null) {
            // A null bean or null data skips every change, including showWeekRank; check_in == 0
            // means not checked in and any other value means checked in.
            if (bean.data.check_in == 0) {
                //未签到
                if (fragment.isAdded()) {
                    Drawable drawable = fragment.getResources().getDrawable(R.mipmap.icon_shujia_qiandao);
                    fragment.leftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    fragment.leftText.setText("立即签到");
                    fragment.leftText.setTextSize(13);
                    fragment.showWeekRank = false;
                }
            } else {
                //已签到
                fragment.showWeekRank = true;
                if (fragment.isAdded()) {
                    Drawable drawable = fragment.getResources().getDrawable(R.mipmap.icon_shujia_qiandao);
                    fragment.leftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                // Integer division drops partial minutes: read_seconds 750 gives 12, and 59 gives
                // 0, which falls through to the "0分钟" text below.
                int time = bean.data.read_seconds / 60;

                String timeText = "";
                if (time > 0) {
                    timeText = time + "分钟";
                }
                String text;
                if (TextUtils.isEmpty(timeText)) {
                    text = "本周已读" + "0分钟";
                } else {
                    text = "本周已读" + timeText;
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // Sizes are in pixels: 26 up to and including "读", 40 for the number, 26 for the
                // last two chars "分钟". For "本周已读12分钟" (length 8) the spans are [0,4), [4,6) and
                // [6,8).
                ssb.setSpan(new AbsoluteSizeSpan(26), 0, text.indexOf("读") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(40), text.indexOf("读") + 1, text.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(26), text.length() - 2, (text.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                fragment.leftText.setText(ssb);
            }
        }
    }

    @Override
    public void onFail(Object obj) {

    }
}
