/*
 * Network callback for the bookshelf request. On success it caches the response as JSON, stores
 * the bean and list on the fragment and posts message 1001 so the handler renders them. It then
 * sets the edit icon and the add-bookshelf flag, reports a view event, switches between the shelf
 * and the empty view and ends the refresh. On failure it marks the refresh failed and either
 * toasts the server's message or falls back to cached data.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.BookCityPreferences;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.BookShelfBean;

import com.google.gson.Gson;

import org.json.JSONObject;

class BookShelfDataCallback implements Callbacks.StatusCallback {
    final BookShelfFragment fragment;

    BookShelfDataCallback(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onSuccess(Object obj) {
        if (obj != null) {
            // Caching happens before the cast, giving LoadCacheTask type 1 something to rebuild
            // offline.
            String strJson = new Gson().toJson(obj);
            BookCityPreferences.getInstance(fragment.appContext).setBookShelf(strJson);
        }
        fragment.bookShelfBean = (BookShelfBean) obj;
        // Only a response with data replaces shelfBeans; otherwise the earlier list stays and
        // drives the branches below.
        if (fragment.bookShelfBean != null && fragment.bookShelfBean.data != null) {
            fragment.shelfBeans = fragment.bookShelfBean.data.shelf.list;
            // Message 1001 makes BookShelfHandler call showBooks with this list.
            fragment.handler.obtainMessage(1001).sendToTarget();
        }
        // bookshelf_type 1 is reported for a non-empty shelf and 2 for an empty one. The empty
        // case also reports a second view event.
        if (fragment.shelfBeans != null && fragment.shelfBeans.size() > 0) {
            fragment.editIcon.setVisibility(View.VISIBLE);
            if (!UserInfoPreferences.getInstance(fragment.appContext).isAddBookShelf()) {
                UserInfoPreferences.getInstance(fragment.appContext).setAddBookShelf(true);
            }
            // A JSON error is swallowed so reporting cannot stop the UI updates that follow.
            try {
                JSONObject optJson = new JSONObject();
                optJson.put("bookshelf_type", 1);
                PeacockEventReporter.reportSimpleView("70004", "-1029", "", optJson.toString());
            } catch (Exception e) {
            }
        } else {
            fragment.editIcon.setVisibility(View.GONE);
            UserInfoPreferences.getInstance(fragment.appContext).setAddBookShelf(false);
            try {
                JSONObject optJson = new JSONObject();
                optJson.put("bookshelf_type", 2);
                PeacockEventReporter.reportSimpleView("70004", "-1029",
                        "", optJson.toString());
            } catch (Exception e) {
            }
            PeacockEventReporter.reportSimpleView("70004", "-1001",
                    "", "");
        }

        // Requires shelfBeans to be set by this point, from this response, an earlier one or the
        // cache.
        if (fragment.shelfBeans.size() == 0) {
            fragment.shelfLayout.setVisibility(View.GONE);
            fragment.showEmptyView();
        } else {
            fragment.shelfLayout.setVisibility(View.VISIBLE);
            fragment.noDataLayout.setVisibility(View.GONE);
        }
        fragment.refreshLayout.finishRefresh();
    }

    @Override
    public void onFail(Object obj) {
        // The refresh is marked failed first, whatever the result holds.
        fragment.refreshLayout.finishRefresh(false);
        BaseResult result = (BaseResult) obj;
        if (result != null) {
            if (result.desc != null) {
                AppUtils.showToast(fragment.appContext, result.desc);
            }
        } else {
            AppUtils.showToast(fragment.appContext,
                    "网络不好请检查网络连接，加载缓存数据。");
            // A null result is treated as a network failure. It passes 1, the type number
            // LoadCacheTask uses for the shelf cache.
            fragment.postShelfUpdate(1);
        }
    }
}
