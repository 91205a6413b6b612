/*
 * Opens the detail screen for a tapped book in the book list, passing the book's id and
 * recommendation id taken from the adapter row.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.netunit.bean.BookBean;

class BookListBookClickListener extends OnItemClickListener {
    final BookListActivity activity;

    BookListBookClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        BookBean bookBean = (BookBean) baseQuickAdapter.getItem(i);
        // Launches from the activity's own activity field; the item at position i must be a
        // BookBean or the cast throws.
        BookDetailActivity.start(activity.activity, bookBean.mask_book_id, bookBean.rec_id);
    }
}
