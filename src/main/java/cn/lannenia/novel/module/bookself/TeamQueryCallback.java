/*
 * Receives the team list queried by ShareToGroupHelper.buildShareMessage. Success stores the list
 * and opens the share popup, an error code only shows a toast, and an exception triggers a single
 * IM login followed by a retry.
 */
package cn.lannenia.novel.module.bookself;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

class TeamQueryCallback implements RequestCallback {
    final ShareToGroupHelper owner;

    TeamQueryCallback(ShareToGroupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        onGroupsLoaded((List) result);
    }

    public void onGroupsLoaded(List<Team> teams) {
        // The list replaces owner.groups as received; showSharePopup picks the empty state when
        // the list has no entries.
        owner.groups = teams;
        owner.showSharePopup();
    }

    @Override
    public void onFailed(int code) {
        AppUtils.showToast(owner.context, "获取群组失败");
    }

    @Override
    public void onException(Throwable exception) {
        UserInfoPreferences preferences = UserInfoPreferences.getInstance(owner.context);
        // While auto-login is still allowed, a stored token leads to a login with the stored
        // account, and a missing token leads to fetching credentials from the app server. loginIm
        // clears canAutoLogin, so the next exception only shows a toast.
        if (owner.canAutoLogin) {
            if (!TextUtils.isEmpty(preferences.getToken())) {
                UserInfoPreferences userInfo = UserInfoPreferences.getInstance(owner.context);
                String accid = userInfo.getAccount();
                String token = userInfo.getToken();
                owner.loginIm(accid, token);
            } else {
                owner.fetchImLogin();
            }
        } else {
            AppUtils.showToast(owner.context, "获取群组异常");
        }
    }
}
