/*
 * Receives the free-book list for CustomSelectActivity. On success it stores the response and its
 * book list on the activity and pre-selects the first books. It then records in preferences that
 * free books were received and sends message 1001 to the activity's handler. On failure it toasts
 * the server description or a generic message.
 */
package cn.lannenia.novel.module.mine;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.netunit.bean.FreeBooksV2Bean;

class CustomSelectDataCallback implements Callbacks.StatusCallback {
    final CustomSelectActivity activity;

    CustomSelectDataCallback(CustomSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object obj) {

    }

    @Override
    public void onSuccess(Object obj) {
        activity.response = (FreeBooksV2Bean) obj;
        if (activity.response != null && activity.response.data != null) {
            activity.books = activity.response.data;

            // Only indices 0, 1 and 2 are set to selected. A list of two books gets both selected,
            // and entries from index 3 on keep the isSelect value they arrived with.
            for (int i = 0; i < activity.books.size(); i++) {
                if (i < 3) {
                    activity.books.get(i).isSelect = true;
                }
            }
            UserInfoPreferences.getInstance(activity.context).setHasReceiveFreeBooks(true);

            activity.handler.sendEmptyMessage(1001);
        }
    }

    @Override
    public void onFail(Object obj) {
        BaseResult baseResult = (BaseResult) obj;
        // For status 7013 the received flag is set even though the call failed; the toast below is
        // still shown.
        if (baseResult != null && baseResult.status == 7013) {
            UserInfoPreferences.getInstance(activity.context).setHasReceiveFreeBooks(true);
        }
        if (baseResult != null && baseResult.desc != null) {
            AppUtils.showToast(activity.context, baseResult.desc);
        } else {
            AppUtils.showToast(activity.context, "网络请求失败，请稍后重试！");
        }
    }
}
