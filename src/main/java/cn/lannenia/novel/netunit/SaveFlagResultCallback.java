/*
 * Forwards a BaseResult reply to the listener. On status 1000 it first records in
 * UserInfoPreferences that a book has been added to the shelf.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;

final class SaveFlagResultCallback extends RequestHelper.ResponseCallback<BaseResult> {
    final Callbacks.StatusCallback callback;
    /**
     * Kept only to look up the preferences instance when the reply succeeds.
     */
    final Context context;

    SaveFlagResultCallback(Context context, Callbacks.StatusCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseResult bean) {
        // A rejected reply returns here, so the flag is never set on failure.
        if (bean.status != 1000) {
            callback.onFail(bean);
            return;
        }
        // Written only while the flag is still false, and before onSuccess, so the listener
        // already sees it set.
        if (!UserInfoPreferences.getInstance(context).isAddBookShelf()) {
            UserInfoPreferences.getInstance(context).setAddBookShelf(true);
        }
        callback.onSuccess(bean);
    }

    @Override
    public void onError(RequestError volleyError) {
        // Transport errors leave the flag untouched.
        callback.onFail(null);
    }

    @Override
    public void onSuccess(BaseResult baseResult) {
    }
}
