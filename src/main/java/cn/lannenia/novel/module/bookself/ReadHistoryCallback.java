/*
 * Callback for the reading-history request. It caches the response as JSON for LoadCacheTask type
 * 2, keeps the first entry as the fragment's lastReadBean and posts 1003 so the header is
 * refreshed. On failure it toasts the server's message when there is one; with no result at all it
 * asks the fragment for update type 2, the history cache type.
 */
package cn.lannenia.novel.module.bookself;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.BookCityPreferences;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;

import com.google.gson.Gson;

import java.util.List;

class ReadHistoryCallback implements Callbacks.StatusCallback {
    final BookShelfFragment fragment;

    ReadHistoryCallback(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onSuccess(Object obj) {
        if (obj != null) {
            String strJson = new Gson().toJson(obj);
            BookCityPreferences.getInstance(fragment.appContext).setBookShelfHistory(strJson);
        }
        ReadHistoryBean readHistoryBean = (ReadHistoryBean) obj;
        if (readHistoryBean != null && readHistoryBean.data != null) {
            List<ReadHistoryBean.ReadHistoryBeans> lastReadList = readHistoryBean.data;
            if (lastReadList != null && lastReadList.size() > 0) {
                // Only the first entry is used for the header.
                fragment.lastReadBean = lastReadList.get(0);
            }
        }
        // Posted even when no entry arrived. lastReadBean then keeps its earlier value, so the
        // header keeps showing it.
        fragment.handler.obtainMessage(1003).sendToTarget();
    }

    @Override
    public void onFail(Object obj) {
        BaseResult result = (BaseResult) obj;
        if (result != null) {
            if (result.desc != null) {
                AppUtils.showToast(fragment.appContext, result.desc);
            }
        } else {
            // A null result stands for a network failure, so cached history is used instead.
            fragment.postShelfUpdate(2);
        }
    }
}
