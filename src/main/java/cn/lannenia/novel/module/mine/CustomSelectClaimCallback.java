/*
 * Handles the server's answer to a free-book claim from CustomSelectActivity. On success it
 * records in preferences that the free books were received, shows a toast and restarts
 * MainActivity as the root of a new task. On failure, a status of 7013 gets the same flag and
 * navigation as success and also posts RefreshRecommentBean on the event bus. Any failure that
 * carries a description then toasts that description; otherwise a generic retry toast is shown.
 */
package cn.lannenia.novel.module.mine;

import android.content.Intent;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.netunit.bean.RefreshRecommentBean;
import de.greenrobot.event.EventBus;

class CustomSelectClaimCallback implements Callbacks.StatusCallback {
    final CustomSelectActivity activity;

    CustomSelectClaimCallback(CustomSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {

    }

    @Override
    public void onSuccess(Object data) {
        // Set before navigating, so the screens that open next read the updated flag.
        UserInfoPreferences.getInstance(activity.context).setHasReceiveFreeBooks(true);
        AppUtils.showToast(activity.context, "领取成功,稍后为您自动加入书架！");
        if (activity.showJump) {
            Intent intent = new Intent(activity.activity,MainActivity.class);
            // NEW_TASK with CLEAR_TASK discards the existing back stack, so Back from MainActivity
            // does not return to this selection screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }else{
            Intent intent = new Intent(activity.activity,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFail(Object data) {
        BaseResult result = (BaseResult) data;
        // A null result or a null desc skips the 7013 handling entirely and falls through to the
        // generic toast.
        if (result != null && result.desc != null) {
            if (result.status ==7013) {
                UserInfoPreferences.getInstance(activity.context).setHasReceiveFreeBooks(true);
                EventBus.getDefault().post(new RefreshRecommentBean());
                if (activity.showJump) {
                    Intent intent = new Intent(activity.activity,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }else{
                    Intent intent = new Intent(activity.activity,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
            }
            // Shown after the 7013 redirect as well, so the server's text appears over the newly
            // started screen.
            AppUtils.showToast(activity.context, result.desc);
        } else {
            AppUtils.showToast(activity.context, "领取失败,请重试！");
        }
    }
}
