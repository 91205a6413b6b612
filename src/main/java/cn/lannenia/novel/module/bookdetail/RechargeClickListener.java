/*
 * Opens a recharge screen from a CanBuyCallback's activity. When the stored default pay method is
 * exactly "native", it starts WithdrawActivity; otherwise it opens WebViewActivity on a recharge
 * page.
 */
package cn.lannenia.novel.module.bookdetail;

import android.view.View;

import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;

class RechargeClickListener implements View.OnClickListener {
    final CanBuyCallback callback;

    RechargeClickListener(CanBuyCallback canbuycallback) {
        callback = canbuycallback;
    }

    @Override
    public void onClick(View view) {
        // Any other value, including null, takes the web path. There the page address first gets
        // the auth token through RequestHelper, and then the from channel and package parameters
        // are appended directly to that result.
        if (UserInfoPreferences.getInstance(callback.activity.context).getDefaultPayMethod() != null && "native".equals(UserInfoPreferences.getInstance(callback.activity.context).getDefaultPayMethod()))
            WithdrawActivity.start(callback.activity.activity);
        else
            WebViewActivity.start(callback.activity.activity, (new StringBuilder()).append(RequestHelper.addAuthToken(callback.activity.context, "https://static.reader.example/static/rechargeCenter/0")).append("from=").append(ChannelUtils.getChannel(callback.activity.context)).append("&wlnovel_pkg=cn.lannenia.novel").toString());
    }
}
