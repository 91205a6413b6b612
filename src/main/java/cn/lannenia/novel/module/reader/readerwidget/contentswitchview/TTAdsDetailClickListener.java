/*
 * Handles a click on a feed ad's detail view by opening a payment page. When the user's saved
 * default pay method is "native", it starts WithdrawActivity with type 1. Otherwise it opens a
 * WebViewActivity on a recharge URL that carries an auth token from RequestHelper, the channel and
 * the package name. Either way, a simple click event is then reported.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.app.Activity;
import android.view.View;

import cn.lannenia.novel.basecomponent.common.ChannelUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;

class TTAdsDetailClickListener implements View.OnClickListener {
    final TTAdsFeedView feedView;
    final Activity activity;

    TTAdsDetailClickListener(TTAdsFeedView feedView, Activity activity) {
        this.feedView = feedView;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null pay method, or any value other than "native", takes the web page branch.
        if (UserInfoPreferences.getInstance(activity.getApplicationContext()).getDefaultPayMethod() != null && "native".equals(UserInfoPreferences.getInstance(activity.getApplicationContext()).getDefaultPayMethod())) {
            WithdrawActivity.startWithType(activity, 1);
        } else {
            WebViewActivity.start(activity,
                    RequestHelper.addAuthToken(activity, "https://static.reader-app.example/static/rechargeCenter/1")
                            + "from=" + ChannelUtils.getChannel(activity) + "&wlnovel_pkg=cn.lannenia.novel");
        }
        // Reporting runs after both branches, so it happens whichever page opens.
        PeacockEventReporter.reportSimpleClick("70008", "-1030", "", "");
    }
}
