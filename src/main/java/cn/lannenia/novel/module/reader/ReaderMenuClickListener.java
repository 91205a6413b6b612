/*
 * Click handler on the ads dialog's menu that opens a payment flow. If the user's stored default
 * pay method is "native", it starts WithdrawActivity with type 1. Otherwise it builds the recharge
 * center URL with the auth token, channel and package name and opens it in WebViewActivity. A
 * click event is reported after either branch.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.view.View;

import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;

class ReaderMenuClickListener implements View.OnClickListener {
    final StartAdsDialog menu;

    ReaderMenuClickListener(StartAdsDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // A null pay method, or any value other than "native", takes the web branch.
        if (UserInfoPreferences.getInstance(menu.context.getApplicationContext()).getDefaultPayMethod() != null &&
                "native".equals(UserInfoPreferences.getInstance(menu.context.getApplicationContext()).getDefaultPayMethod())) {
            // The cast needs the dialog's context to be an Activity.
            WithdrawActivity.startWithType((Activity) menu.context, 1);
        } else {
            // "from=" is appended straight after what addAuthToken returns, so that string must
            // already end with a query separator.
            String url = RequestHelper.addAuthToken(menu.context.getApplicationContext(),
                    "https://static.reader.example/static/rechargeCenter/1")
                    + "from="
                    + ChannelUtils.getChannel
                    (menu.context.getApplicationContext())
                    + "&wlnovel_pkg=cn.lannenia.novel";

            WebViewActivity.start((Activity) menu.context, url);
        }

        PeacockEventReporter.reportSimpleClick("70008",
                "-1030", "", "");
    }
}
