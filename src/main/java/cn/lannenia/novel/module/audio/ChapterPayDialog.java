/*
 * Purchase dialog for a single audio chapter, opened by AudioChapterCallback when the chapter's
 * pay_type is 0. Recharging or buying both close the dialog after acting.
 */
package cn.lannenia.novel.module.audio;

import android.app.Activity;

import cn.lannenia.novel.basecomponent.common.ChannelUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;

class ChapterPayDialog extends BuyChapterDialog {

    final AudioChapterCallback callback;

    ChapterPayDialog(AudioChapterCallback callback, Activity activity, int price, int type, int balance) {
        super(activity, price, type, balance);
        this.callback = callback;
    }

    @Override
    public void onRecharge() {
        // Only a stored default pay method of "native" leads to the withdraw screen. Otherwise the
        // recharge page opens in a web view with the channel and package appended.
        if (UserInfoPreferences.getInstance(callback.activity.context).getDefaultPayMethod() != null
                && "native".equals(UserInfoPreferences.getInstance(callback.activity.context).getDefaultPayMethod())) {
            WithdrawActivity.start(callback.activity.activity);
        } else {
            String url = RequestHelper.addAuthToken(callback.activity.context, "https://static.reader.example/static/rechargeCenter/0");
            StringBuilder builder = new StringBuilder();
            builder.append(url).append("from=").append(ChannelUtils.getChannel(callback.activity.context)).append("&wlnovel_pkg=cn.lannenia.novel");
            WebViewActivity.start(callback.activity.activity, builder.toString());
        }
        dismiss();
    }

    @Override
    public void onBuy() {
        // Buys the current chapterId, tagged "buy_chapter". The click is reported after dismissal
        // with the same event ids the per-book dialog uses.
        callback.activity.buyChapter("" + callback.activity.chapterId, "buy_chapter");
        dismiss();
        PeacockEventReporter.reportSimpleClick("70015", "-1005", "", "");
    }
}
