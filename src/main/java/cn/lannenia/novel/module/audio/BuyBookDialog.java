/*
 * Whole-book purchase dialog opened from AudioPlayHandler; it reaches the player activity through
 * that handler. Recharge goes to the native screen or to a web recharge page, chosen by the stored
 * pay method. Buying sends the book id as a buy_book action.
 */
package cn.lannenia.novel.module.audio;

import android.app.Activity;

import cn.lannenia.novel.basecomponent.common.ChannelUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;

class BuyBookDialog extends BuyChapterDialog {

    final AudioPlayHandler handler;

    BuyBookDialog(AudioPlayHandler handler, Activity context, int chapterPrice, int type, int balance) {
        super(context, chapterPrice, type, balance);
        this.handler = handler;
    }

    @Override
    public void onRecharge() {
        // A missing pay method counts like any value other than native and opens the web page. Its
        // address gets an auth token, the channel and the package name.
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
        // The purchase request goes out before the dialog closes, and the click is reported last.
        handler.activity.submitAction(handler.activity.bookId + "", "buy_book");
        dismiss();
        PeacockEventReporter.reportSimpleClick("70015", "-1005", "", "");
    }
}
