/*
 * Handles long presses on a child view of a shelf item by asking the fragment to update that
 * book's status. It passes the book id, kind and the bean, and skips items with no bean or no
 * book_id.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;

import cn.lannenia.novel.netunit.bean.ShelfBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 书架书籍长按监听
 */
class ShelfItemLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {

    final BookShelfFragment fragment;

    ShelfItemLongClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        ShelfBean bean = (ShelfBean) adapter.getItem(position);

        if (bean != null && bean.book_id != null) {
            fragment.updateBookStatus(bean.book_id, bean.item_kind, bean);
        }

        // Returning false leaves the long press unconsumed, so other long-click handling can still
        // run.
        return false;
    }
}
