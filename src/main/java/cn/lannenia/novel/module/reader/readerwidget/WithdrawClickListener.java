/*
 * Opens the payment flow from a reader page. If the stored default pay method is "native", it
 * starts WithdrawActivity with type 1; otherwise it opens the recharge-center page whose path ends
 * in 1 in a web view. Either way it reports a click event.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;

class WithdrawClickListener implements View.OnClickListener {
    final ReaderPageAdapter owner;

    WithdrawClickListener(ReaderPageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A null pay method falls to the web view branch. The preference is read twice.
        if (UserInfoPreferences.getInstance(owner.activity.getApplicationContext()).getDefaultPayMethod() != null &&
                "native".equals(UserInfoPreferences.getInstance(owner.activity.getApplicationContext()).getDefaultPayMethod())) {
            WithdrawActivity.startWithType(owner.activity, 1);
        } else {
            // The channel and package parameters are concatenated straight onto the string
            // addAuthToken returns, with no separator added here.
            WebViewActivity.start(owner.activity, RequestHelper.addAuthToken(owner.activity, "https://static.reader.example/static/rechargeCenter/1") +
                    "from=" + ChannelUtils.getChannel(owner.activity) + "&wlnovel_pkg=cn.example.novel");
        }
        // Same flow as RechargeClickListener; only this event id differs.
        PeacockEventReporter.reportSimpleClick("70008", "-1030", "", "");
    }
}
