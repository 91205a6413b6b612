/*
 * Connects a shelf-editing view to BookDeleteModel. Deleting books reports the outcome through
 * onEditModeChanged, and reloading passes shelf page 1 to the view. No state is kept beyond the
 * view and model references.
 */
package cn.lannenia.novel.book.read.presenter;

import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.book.read.model.BookDeleteModel;
import cn.lannenia.novel.reader.args.ShelfEditListener;
import cn.lannenia.novel.netunit.bean.BookShelfBean;

public class BookDeletePresenter implements Clearable {

    private ShelfEditListener mView;
    private BookDeleteModel mModel;

    public BookDeletePresenter(ShelfEditListener view) {
        mView = view;
        mModel = new BookDeleteModel();
    }

    public void deleteBook(String bookIds) {
        mModel.removeBooks(bookIds, new Callback() {
            @Override
            public void onSuccess(Object o) {
                // true means the server accepted the removal; any failure, whether network or
                // server status, reports false.
                mView.onEditModeChanged(true);
            }

            @Override
            public void onError(Object o) {
                mView.onEditModeChanged(false);
            }
        });
    }
    public void getBookshelf() {
        mModel.fetchBookShelf(1, new Callback() {
            @Override
            public void onSuccess(Object o) {
                BookShelfBean data = (BookShelfBean) o;
                mView.onBookShelfLoaded(data);
            }

            // Failures are dropped, so the view keeps whatever shelf it already shows.
            @Override
            public void onError(Object o) {
            }
        });
    }

    @Override
    public void clear() {

    }
}
