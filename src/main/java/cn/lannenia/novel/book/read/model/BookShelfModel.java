/*
 * Fetches the shelf, read history, popup and float-window data from the reader API, and keeps the
 * shelf and read-history beans in CacheManager as a local copy. Every fetch maps the response the
 * same way: status 1000 goes to onSuccess with the bean, any other status goes to onError with the
 * bean, and a transport error goes to onError with null. The save and load methods share the keys
 * "shelf_list" and "read_history", so a bean stored by a save is what the matching load returns.
 * BookShelfPresenter saves after each successful fetch and loads only when a fetch fails.
 */
package cn.lannenia.novel.book.read.model;

import com.android.volley.VolleyError;

import cn.etouch.cache.CacheManager;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.BookShelfBean;
import cn.lannenia.novel.netunit.bean.FloatWindowsBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;

import com.lannenia.baselib.util.AppContextHolder;

import java.util.Hashtable;

public class BookShelfModel {

    /**
     * 保存缓存数据
     */
    public void saveBookShelf(BookShelfBean bean) {
        CacheManager.getInstance().put("shelf_list", bean);
    }

    /**
     * 获取缓存数据
     */
    public BookShelfBean loadBookShelf() {
        // The cast expects only BookShelfBean values under this key; callers treat a null result
        // as no cached shelf.
        return (BookShelfBean) CacheManager.getInstance().get("shelf_list");
    }

    /**
     * Stores the bean under "read_history", the key that loadReadHistory reads back.
     */
    public void saveReadHistory(ReadHistoryBean bean) {
        CacheManager.getInstance().put("read_history", bean);
    }

    /**
     * 获取历史阅读
     */
    public void fetchReadHistory(final Callback callback) {
        String url = "https://api.reader.example/reader/api/app/auth/read_history/list";
        ApiClient.get(AppContextHolder.getContext(), url, null, ReadHistoryBean.class, new ApiClient.ResponseCallback<ReadHistoryBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);

            }

            @Override
            public void onSuccess(ReadHistoryBean bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }

            @Override
            public void onCache(ReadHistoryBean object) {

            }
        }, true);

    }


    /**
     * 获取本地历史阅读
     */
    public ReadHistoryBean loadReadHistory() {
        // Returns what saveReadHistory last stored under the same key; BookShelfPresenter checks
        // the result for null before using it.
        return (ReadHistoryBean) CacheManager.getInstance().get("read_history");
    }

    /**
     * 获取书架数据
     *
     * @param requestPage 请求页码
     * @param callback    回调
     */
    public void fetchBookShelf(int requestPage, final Callback callback) {
        String url = "https://api.reader.example/reader/api/app/auth/v2/shelf/list";
        Hashtable<String, String> params = new Hashtable<>();
        params.put("page", String.valueOf(requestPage));
        // onComplete is signalled before the request is queued, ahead of any success or error.
        callback.onComplete(null);
        // Only the page number is sent as a query parameter; both presenters request page 1.
        ApiClient.get(AppContextHolder.getContext(), url, params, BookShelfBean.class, new ApiClient.ResponseCallback<BookShelfBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(BookShelfBean bookShelfBeanNet) {

                if (bookShelfBeanNet.status == 1000) {
                    callback.onSuccess(bookShelfBeanNet);
                } else {
                    callback.onError(bookShelfBeanNet);
                }

            }

            @Override
            public void onCache(BookShelfBean object) {

            }
        }, true);
    }

    /**
     * 获取弹框配置
     *
     * @param position 位置
     */
    public void fetchPopup(String position, final Callback callback) {
        String url = "https://api.reader.example/reader/api/app/popup/list";
        Hashtable<String, String> params = new Hashtable<>();
        // The location sent is always "shelf".
        params.put("location", "shelf");
        ApiClient.get(AppContextHolder.getContext(), url, params, PopupBeans.class, new ApiClient.ResponseCallback<PopupBeans>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(PopupBeans beans) {
                if (beans.status == 1000) {//成功
                    callback.onSuccess(beans);
                } else {
                    callback.onError(beans);
                }
            }

            @Override
            public void onCache(PopupBeans bookShelfBeanNet) {

            }
        }, true);

    }

    /**
     * 获取浮窗列表
     */
    public void fetchFloatWindow(final Callback callback) {
        // Float-window data is never written to CacheManager, so a failed fetch leaves the caller
        // with nothing to fall back on.
        String url = "https://api.reader.example/reader/api/app/float_window";
        ApiClient.get(AppContextHolder.getContext(), url, null, FloatWindowsBean.class, new ApiClient.ResponseCallback<FloatWindowsBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(FloatWindowsBean beans) {
                if (beans.status == 1000) {//成功
                    callback.onSuccess(beans);
                } else {
                    callback.onError(beans);
                }
            }

            @Override
            public void onCache(FloatWindowsBean bookShelfBeanNet) {

            }
        }, true);
    }
}
