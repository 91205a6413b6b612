/*
 * Drives the bookshelf screen by requesting shelf, read-history, popup and float-window data and
 * pushing each result to the ShelfCallback view. Shelf and history are network-first: a successful
 * fetch is cached through BookShelfModel before the view is updated, and a failed fetch falls back
 * to the cached copy if one exists. Removing a book goes through BookDeleteModel with a loading
 * indicator around the request. On success it also deletes that book's locally stored chapters for
 * the current user.
 */
package cn.lannenia.novel.book.read.presenter;

import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.book.read.model.BookDeleteModel;
import cn.lannenia.novel.book.read.model.BookShelfModel;
import cn.lannenia.novel.reader.args.ShelfCallback;
import cn.lannenia.novel.common.helper.DatabaseManager;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBeanDao;
import cn.lannenia.novel.netunit.bean.BookShelfBean;
import cn.lannenia.novel.netunit.bean.FloatWindowsBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.lannenia.baselib.util.AppContextHolder;

public class BookShelfPresenter implements Clearable {

    private ShelfCallback mView;
    private BookShelfModel mModel;
    private BookDeleteModel mDeleteModel;

    public BookShelfPresenter(ShelfCallback view) {
        mView = view;
        mModel = new BookShelfModel();
        mDeleteModel = new BookDeleteModel();
    }

    public void getBookshelf() {
        mModel.fetchBookShelf(1, new Callback() {
            @Override
            public void onSuccess(Object o) {
                BookShelfBean data = (BookShelfBean) o;
                // Saving before notifying the view means the cache already holds this page if a
                // later fetch fails.
                mModel.saveBookShelf(data);

                mView.onBookShelfChanged(data);
            }

            @Override
            public void onError(Object o) {
                LogUtils.debug("get book shelf failed-->" + o);
                // Null means nothing has been cached yet, and the view is then left untouched.
                BookShelfBean shelfBean = mModel.loadBookShelf();
                if (shelfBean != null) {
                    mView.onBookShelfChanged(shelfBean);
                }
            }
        });
    }

    public void getFloatWindow() {
        mModel.fetchFloatWindow(new Callback() {
            @Override
            public void onSuccess(Object object) {
                FloatWindowsBean windowsBean = (FloatWindowsBean) object;
                mView.onFloatWindowChanged(windowsBean);
            }

            // Float-window and popup failures are ignored and have no cached fallback.
            @Override
            public void onError(Object o) {
            }
        });
    }

    public void getPopup() {
        mModel.fetchPopup("", new Callback() {
            @Override
            public void onSuccess(Object o) {
                PopupBeans data = (PopupBeans) o;
                mView.onPopupChanged(data);
            }

            @Override
            public void onError(Object o) {

            }
        });
    }

    public void getReadHistory() {
        mModel.fetchReadHistory(new Callback() {
            @Override
            public void onSuccess(Object o) {
                ReadHistoryBean data = (ReadHistoryBean) o;
                mModel.saveReadHistory(data);

                mView.onReadHistoryChanged(data);
            }

            @Override
            public void onError(Object o) {
                LogUtils.debug("get read history failed-->" + o);
                ReadHistoryBean data = mModel.loadReadHistory();
                if (data != null) {
                    mView.onReadHistoryChanged(data);
                }
            }
        });
    }

    public void removeBookFromShelf(final String bookId, String type, final int position) {
        // Builds the body {"books":[{"item_id":bookId,"item_type":type}]}; for bookId "42" and
        // type "1" the string sent is {"books":[{"item_id":"42","item_type":"1"}]}.
        JsonObject object = new JsonObject();
        object.addProperty("item_id", bookId);
        object.addProperty("item_type", type);
        JsonArray array = new JsonArray();
        array.add(object);
        JsonObject params = new JsonObject();
        params.add("books", array);

        // Both callbacks dismiss this indicator, so it is cleared after a server reply and after a
        // transport error.
        mView.showLoading();
        mDeleteModel.removeBooks(params.toString(), new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                // The caller's position is handed back to the view unchanged.
                mView.onShelfTabSelected(position);
                // Only local chapter rows that match both this book id and the current user id are
                // deleted, so other users' rows for the same book remain.
                DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao().queryBuilder()
                        .where(BookChapterDBBeanDao.Properties.Book_id.eq(bookId),BookChapterDBBeanDao.Properties.User_id.eq(UserInfoPrefs.getInstance(AppContextHolder.getContext()).getUid()))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }

            @Override
            public void onError(Object o) {
                mView.dismissLoading();
                // Only a server reply carries a desc to show; a transport error arrives as null
                // and shows no message.
                if (o instanceof ApiResult) {
                    ApiResult result = (ApiResult) o;
                    mView.showMessage(result.desc);
                }
            }
        });
    }

    @Override
    public void clear() {

    }
}
