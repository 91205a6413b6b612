/*
 * Receives the IM group list for the share activity, stores it in teams and binds the share views
 * right away. An exception triggers another login when the activity needs one; otherwise it shows
 * a toast.
 */
package cn.lannenia.novel.module.reader;

import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;

/**
 * 获取群组列表回调
 */
class TeamListCallback implements RequestCallback<List<Team>> {
    final ReaderShareActivity shareActivity;

    TeamListCallback(ReaderShareActivity readerShareActivity) {
        this.shareActivity = readerShareActivity;

    }


    public void onSuccess(List<Team> list) {
        onTeamsLoaded(list);
    }

    public void onTeamsLoaded(List<Team> list) {
        this.shareActivity.teams = list;
        this.shareActivity.bindShareViews();
    }

    public void onFailed(int i) {
        AppUtils.showToast(this.shareActivity.appContext, "获取群组失败");
    }

    public void onException(Throwable throwable) {
        UserInfoPreferences preferences = UserInfoPreferences.getInstance(this.shareActivity.appContext);
        // If a login is needed but no token is stored, the share compat data is loaded again. If a
        // token is stored, the account and token that ImLoginCallback saved are reused for the
        // login.
        if (this.shareActivity.loginNeeded) {
            if (TextUtils.isEmpty(preferences.getToken())) {
                this.shareActivity.loadShareCompat();
                return;
            }
            this.shareActivity.loginWithAccount(preferences.getAccount(), preferences.getToken());
            return;
        }
        // An exception when no login is needed only shows a toast, as a plain failure does above.
        AppUtils.showToast(this.shareActivity.appContext, "获取群组异常");
    }
}
