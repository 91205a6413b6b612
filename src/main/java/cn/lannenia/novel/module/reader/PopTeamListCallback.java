/*
 * Receives the IM group list for the share pop activity, stores it in teams and sends message 1001
 * so PopShareHandler builds the list items. On an exception it logs in again if the activity needs
 * a login.
 */
package cn.lannenia.novel.module.reader;

import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;

/**
 * 弹窗获取群组信息
 */
class PopTeamListCallback implements RequestCallback<List<Team>> {
    final ReaderSharePopActivity popActivity;

    PopTeamListCallback(ReaderSharePopActivity readerSharePopActivity) {
        this.popActivity = readerSharePopActivity;
    }


    public void onSuccess(List<Team> list) {
        onTeamsLoaded(list);
    }

    public void onTeamsLoaded(List<Team> list) {
        this.popActivity.teams = list;
        this.popActivity.handler.sendEmptyMessage(1001);
    }

    public void onFailed(int i) {
        AppUtils.showToast(this.popActivity.appContext, "获取群组失败");
    }

    public void onException(Throwable throwable) {
        UserInfoPreferences preferences = UserInfoPreferences.getInstance(this.popActivity.appContext);
        // If a login is needed and no token is stored, the user info is loaded again. If a token
        // is stored, the saved account and token are used to log in again.
        if (this.popActivity.loginNeeded) {
            if (TextUtils.isEmpty(preferences.getToken())) {
                this.popActivity.loadUserInfo();
                return;
            }
            this.popActivity.loginWithAccount(preferences.getAccount(), preferences.getToken());
            return;
        }
        // When no login is needed, the exception only produces a toast.
        AppUtils.showToast(this.popActivity.appContext, "获取群组异常");
    }
}
