/*
 * On a successful save, stores the activity's selected category ids in user preferences. Start and
 * failure do nothing, so a failed save leaves the stored ids unchanged.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;

class GuideSaveCallback implements Callbacks.StatusCallback {
    final GuideActivity activity;

    GuideSaveCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        UserInfoPreferences.getInstance(activity.context).setCategoryIds(activity.selectedCategoryIds);
    }

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onFail(Object obj) {
    }
}
