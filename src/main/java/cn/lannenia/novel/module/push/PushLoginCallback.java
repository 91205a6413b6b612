/*
 * Finishes a tap on PushActivityDialog after the visitor login started there. On success it stores
 * a returned auth token and the bind-phone flag. It then opens the dialog's action URL through the
 * scheme handler or, if the handler does not claim it, the web view with the token added. On
 * failure it shows a network error toast.
 */
package cn.lannenia.novel.module.push;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.LoginBean;

class PushLoginCallback implements Callbacks.StatusCallback {
    final PushActivityDialog dialog;

    PushLoginCallback(PushActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart(Object data) {
    }

    @Override
    public void onSuccess(Object data) {
        // Expects data to be a LoginBean; any other object fails the cast.
        LoginBean bean = (LoginBean) data;
        if (bean.data != null) {
            // The token and bind flag are saved only when a non-empty token came back. The action
            // URL is opened even when no token was returned.
            if (bean.data.auth_token != null && !bean.data.auth_token.equals("")) {
                UserInfoPreferences.getInstance(dialog.getApplicationContext()).setAuthToken(bean.data.auth_token);
                UserInfoPreferences.getInstance(dialog.getApplicationContext()).setBindPhone(bean.data.bind_phone);
            }
        }
        // Runs after the token is saved and follows the same routing as a tap by a logged-in user.
        if(!UrlSchemeHandler.handleSchemeUrl(dialog, dialog.actionUrl)) {
            WebViewActivity.start(dialog, RequestHelper.addAuthToken(dialog.getApplicationContext(), dialog.actionUrl));
        }
    }

    @Override
    public void onFail(Object data) {
        AppUtils.showToast(dialog.getApplicationContext(), "网络异常，请检查重试");
    }
}
