/*
 * Handles taps on a row child tagged "dislike" by dropping the book from the fragment's book list
 * and refreshing the adapter. Other child taps are only logged.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.netunit.bean.BookBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

class DislikeClickListener extends com.chad.library.adapter.base.listener.OnItemChildClickListener {
    final RestrictionFragment fragment;

    DislikeClickListener(RestrictionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter ad, View view, int position) {
        Logger.debug("position" + position);
        if ("dislike".equals(view.getTag())) {
            BookBean b = (BookBean) ad.getItem(position);
            // Walks backwards so that removing an index does not skip the next element; every
            // entry with the same masked id is removed, duplicates included.
            for (int i = this.fragment.books.size() - 1; i >= 0; i--) {
                if (b.mask_book_id.equals(this.fragment.books.get(i).mask_book_id)) {
                    this.fragment.books.remove(i);
                }
            }
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
