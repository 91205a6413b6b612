/*
 * Finishes a favorite-category submit. Only on success is the payload string given at construction
 * saved as the user's category ids through UserInfoPreferences, followed by a "submitted
 * successfully" toast. Start and failure do nothing, so a failed submit leaves the stored ids as
 * they were.
 */
package cn.lannenia.novel.module.mine;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.manager.AppUtils;

/**
 * Callback for submitting favorite ids.
 */
class FavoriteSubmitCallback implements Callbacks.StatusCallback
{
    final SettingFavoriteActivity activity;
    final String payload;

    FavoriteSubmitCallback(SettingFavoriteActivity activity, String payload)
    {
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void onStart(Object obj)
    {
    }

    @Override
    public void onSuccess(Object obj)
    {
        UserInfoPreferences.getInstance(activity.context).setCategoryIds(payload);
        AppUtils.showToast(activity.context, "提交成功！");
    }

    @Override
    public void onFail(Object obj)
    {
    }
}
