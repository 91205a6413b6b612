/*
 * Reads a cached book list from BookCityPreferences on a background thread, appends its items to
 * RecommendFragment.recommendList and stores its start as nextStart. Back on the main thread, a
 * non-empty list sends message 1004 to the fragment's handler. A missing cache, a bean without
 * data, or an empty list falls back to loadRecommend.
 */
package cn.lannenia.novel.module.bookcity;

import android.os.AsyncTask;

import cn.lannenia.novel.basecomponent.preferences.BookCityPreferences;
import cn.lannenia.novel.netunit.bean.BaseBookBean;

/**
 * 从缓存异步加载推荐小说列表，没有数据时重新请求
 */
class LoadBooksTask extends AsyncTask<Object, Void, Boolean> {

    final RecommendFragment owner;

    LoadBooksTask(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return loadBooks(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onBooksLoaded(result);
    }

    protected Boolean loadBooks(Object... params) {
        BaseBookBean bookList = getBaseBookBeansFromCache();
        // A null parse and a bean without data both count as a cache miss and return false.
        if (bookList != null && bookList.data != null) {
            owner.recommendList.addAll(bookList.data.list);
            owner.nextStart = bookList.data.start;
        } else {
            return false;
        }
        return true;
    }

    protected void onBooksLoaded(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            // Checked again because a cached entry can hold zero items, which also leads to a
            // fresh request.
            if (owner.recommendList != null && owner.recommendList.size() > 0) {
                owner.handler.sendEmptyMessage(1004);

            } else {
                owner.loadRecommend();

            }
        } else {
            owner.loadRecommend();
        }

    }

    private BaseBookBean getBaseBookBeansFromCache() {
        return BaseBookBean.gsonToBean(BookCityPreferences.getInstance(owner.context).getBaseBookBean(),
                BaseBookBean.class);
    }


}
