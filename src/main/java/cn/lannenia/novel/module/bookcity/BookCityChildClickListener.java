/*
 * Handles child-view clicks in the BookCityFragment3 list. When the clicked view carries the
 * "dislike" tag, every entry in the fragment's bookList whose mask_book_id matches the clicked
 * book is removed, and then the whole adapter is redrawn.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.netunit.bean.BookBean;

class BookCityChildClickListener extends com.chad.library.adapter.base.listener.OnItemChildClickListener {
    final BookCityFragment3 fragment;

    BookCityChildClickListener(BookCityFragment3 f) {
        this.fragment = f;
    }

    @Override
    public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter1, View view, int position) {
        Logger.debug("position" + position);
        //不喜欢，删除
        if ("dislike".equals(view.getTag())) {
            BookBean b = (BookBean) adapter1.getItem(position);
            for (int i = 0; i < fragment.bookList.size(); i++) {
                // The clicked book's mask_book_id must be non-null, because equals is called on it
                // for each entry.
                if (b.mask_book_id.equals(fragment.bookList.get(i).mask_book_id)) {
                    fragment.bookList.remove(i);
                    // Removing shifts the next element into slot i, so stepping i back makes it
                    // get checked too. Without this, the second of two adjacent duplicates would
                    // survive.
                    i--;
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
