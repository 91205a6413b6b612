/*
 * Receives the NetEase team list query for ShareToGroupHelper2 in forward mode. On success it
 * stores the teams in the helper and opens the group picker. On failure it shows a toast. On an
 * exception it tries one IM login, using stored credentials when a token exists or fetching an
 * account from the server otherwise.
 */
package cn.lannenia.novel.module.bookself;

import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;

class TeamQueryCallback2 implements RequestCallback {

    final ShareToGroupHelper2 helper;

    TeamQueryCallback2(ShareToGroupHelper2 helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(Object o) {
        // The SDK passes the result as Object, so it is cast unchecked to a list of teams.
        List<Team> teams = (List<Team>) o;
        setTeams(teams);
    }

    public void setTeams(List<Team> teams) {
        helper.groups = teams;
        helper.showGroupPicker();
    }

    @Override
    public void onFailed(int i) {
        AppUtils.showToast(helper.appContext, "获取群组失败");
    }

    @Override
    public void onException(Throwable throwable) {
        UserInfoPreferences preferences = UserInfoPreferences.getInstance(helper.appContext);

        // loginFallback is true until loginIm runs, so only the first exception triggers a login
        // attempt and later ones show "获取群组异常".
        if (helper.loginFallback) {
            if (!TextUtils.isEmpty(preferences.getToken())) {
                UserInfoPreferences userInfoPreferences = UserInfoPreferences.getInstance(helper.appContext);
                String account = userInfoPreferences.getAccount();
                String token = userInfoPreferences.getToken();
                helper.loginIm(account, token);
            } else {
                helper.refreshUserSession();
            }
        } else {
            AppUtils.showToast(helper.appContext, "获取群组异常");
        }

    }
}
