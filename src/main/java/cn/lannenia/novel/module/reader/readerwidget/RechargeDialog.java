/*
 * Recharge prompt shown from EBookActivity. Confirming opens either WithdrawActivity or the
 * recharge-center page whose path ends in 0, depending on whether the default pay method is
 * "native". Either choice then dismisses the dialog and finishes EBookActivity. Unlike
 * RechargeClickListener, it starts screens on hostActivity, passes appContext for the token and
 * channel, and reports no event.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.app.Activity;

import cn.lannenia.novel.basecomponent.common.ChannelUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;

class RechargeDialog extends ConfirmDialog {
    final EBookActivity activity;

    RechargeDialog(EBookActivity activity, Activity hostActivity, String message, String tips) {
        super(hostActivity, message, tips);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // A null pay method leads to the web page branch.
        if (UserInfoPreferences.getInstance(activity.hostActivity.getApplicationContext()).getDefaultPayMethod() != null &&
                "native".equals(UserInfoPreferences.getInstance(activity.hostActivity.getApplicationContext()).getDefaultPayMethod())) {
            WithdrawActivity.start(activity.hostActivity);
        } else {
            // The channel and package parameters are concatenated directly onto the string
            // returned by addAuthToken.
            WebViewActivity.start(activity.hostActivity, RequestHelper.addAuthToken(activity.appContext, "https://static.reader.example/static/rechargeCenter/0") +
                    "from=" + ChannelUtils.getChannel(activity.appContext) + "&wlnovel_pkg=cn.example.novel");
        }
        dismiss();
        activity.finish();
    }

    @Override
    public void cancel() {
        super.cancel();
        dismiss();
        activity.finish();
    }
}
