/*
 * Handles the IM SDK's team-list query by storing the returned teams on the owner and showing the
 * group picker. When loginFallback is set, an exception is treated as a lost IM session. It then
 * triggers a relogin with the stored credentials, or a fresh session request when no token is
 * stored.
 */
package cn.lannenia.novel.module.bookself;

import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;

class TeamListCallback implements RequestCallback {
    final ShareToGroupHelper2 owner;

    TeamListCallback(ShareToGroupHelper2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object param) {
        onTeamsLoaded((List<Team>) param);
    }

    public void onTeamsLoaded(List<Team> teams) {
        owner.groups = teams;
        owner.showGroupPicker();
    }

    @Override
    public void onFailed(int i) {
        AppUtils.showToast(owner.appContext, "获取群组失败");
    }

    @Override
    public void onException(Throwable throwable) {
        UserInfoPreferences userInfoPreferences = UserInfoPreferences.getInstance(owner.appContext);
        // Without loginFallback the exception is only reported, and no retry happens.
        if (owner.loginFallback) {
            if (!TextUtils.isEmpty(userInfoPreferences.getToken())) {
                UserInfoPreferences prefs = UserInfoPreferences.getInstance(owner.appContext);
                String account = prefs.getAccount();
                String token = prefs.getToken();
                // Uses the account and token that ImLoginCallback2 saved after a successful
                // credential request.
                owner.loginIm(account, token);
            } else {
                owner.refreshUserSession();
            }
        } else {
            AppUtils.showToast(owner.appContext, "获取群组异常");
        }
    }
}
