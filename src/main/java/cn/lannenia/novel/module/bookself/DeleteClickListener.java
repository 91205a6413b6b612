/*
 * Confirm button handler for the free-book removal dialog: it reaches the shelf fragment through
 * the parent item listener and asks it to remove the captured book.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;

import cn.lannenia.novel.netunit.bean.ShelfBean;

//移除书架
class DeleteClickListener implements View.OnClickListener {

    final ShelfItemClickListener parent;
    final ShelfBean shelfBean;

    DeleteClickListener(ShelfItemClickListener parent, ShelfBean shelfBean) {
        this.parent = parent;
        this.shelfBean = shelfBean;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.removeFromShelf(shelfBean);
    }
}
