/*
 * Reads cached shelf (type 1) or reading history (type 2) JSON from BookCityPreferences on a
 * background thread and parses it into the fragment's fields. Back on the UI thread it posts 1001
 * or 1003 to the fragment's handler, but only when something was loaded. An empty or unreadable
 * cache therefore leaves the screen as it was.
 */
package cn.lannenia.novel.module.bookself;

import android.os.AsyncTask;

import cn.lannenia.novel.basecomponent.preferences.BookCityPreferences;
import cn.lannenia.novel.netunit.bean.BookShelfBean;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;

class LoadCacheTask extends AsyncTask {
    final BookShelfFragment fragment;
    /**
     * 1 selects the shelf cache and 2 the history cache; any other value loads nothing.
     */
    final int loadType;

    LoadCacheTask(BookShelfFragment fragment, int loadType) {
        super();
        this.fragment = fragment;
        this.loadType = loadType;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadCache(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        // loadCache always returns a Boolean, so this cast holds.
        dispatchResult((Boolean) o);
    }

    protected Boolean loadCache(Object... params) {
        Boolean isLoaded = false;
        if (loadType == 1) {
            String shelfStr = BookCityPreferences.getInstance(fragment.appContext).getBookShelf();
            BookShelfBean shelfBean = BookShelfBean.gsonToBean(shelfStr, BookShelfBean.class);
            // Every level down to the list must be present. An empty list still counts as loaded.
            if (shelfBean != null && shelfBean.data != null && shelfBean.data.shelf != null && shelfBean.data.shelf.list != null) {
                fragment.shelfBeans = shelfBean.data.shelf.list;
                fragment.bookShelfBean = shelfBean;
                isLoaded = true;
            }
        } else if (loadType == 2) {
            String historyStr = BookCityPreferences.getInstance(fragment.appContext).getBookShelfHistory();
            ReadHistoryBean historyBean = ReadHistoryBean.gsonToBean(historyStr, ReadHistoryBean.class);
            // Only the first entry is kept. An empty history counts as not loaded.
            if (historyBean != null && historyBean.data != null && historyBean.data.size() > 0) {
                fragment.lastReadBean = historyBean.data.get(0);
                isLoaded = true;
            }
        }
        return isLoaded;
    }

    protected void dispatchResult(Boolean isLoaded) {
        super.onPostExecute(isLoaded);
        // The message type mirrors loadType: 1001 renders the shelf, 1003 the reading header.
        if (isLoaded) {
            if (loadType == 1) {
                fragment.handler.sendEmptyMessage(1001);
            } else if (loadType == 2) {
                fragment.handler.sendEmptyMessage(1003);
            }
        }
    }
}
