/*
 * Single-chapter purchase dialog that AudioPlayHandler opens for buy type 0, with the same
 * recharge routing as BuyBookDialog. Buying sends the activity's chapter id as a buy_chapter
 * action; the id is read when the button is pressed, so it is the one last set by a 1003 message.
 */
package cn.lannenia.novel.module.audio;

import android.app.Activity;

import cn.lannenia.novel.basecomponent.common.ChannelUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;

class BuyChapterDialog2 extends BuyChapterDialog {

    final AudioPlayHandler handler;

    BuyChapterDialog2(AudioPlayHandler handler, Activity context, int chapterPrice, int type, int balance) {
        super(context, chapterPrice, type, balance);
        this.handler = handler;
    }

    @Override
    public void onRecharge() {
        // Only a stored pay method equal to native opens WithdrawActivity; null or any other value
        // opens the web recharge page with the token and channel added.
        if (UserInfoPreferences.getInstance(handler.activity.context).getDefaultPayMethod() != null && UserInfoPreferences.getInstance(handler.activity.context).getDefaultPayMethod().equals("native")) {
            WithdrawActivity.start(handler.activity.activity);
        } else {
            String mRechageUrl = RequestHelper.addAuthToken(handler.activity.context, "https://static.bookstore.example/static/rechargeCenter/0") +
                    "from=" + ChannelUtils.getChannel(handler.activity.context) + "&wlnovel_pkg=cn.lannenia.novel";
            WebViewActivity.start(handler.activity.activity, mRechageUrl);
        }
        dismiss();
    }

    @Override
    public void onBuy() {
        handler.activity.submitAction(handler.activity.chapterId + "", "buy_chapter");
        // The dialog closes right after the request is sent, and the click report follows.
        dismiss();
        PeacockEventReporter.reportSimpleClick("70015", "-1005", "", "");
    }

}
