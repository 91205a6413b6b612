/*
 * Handles taps on child views inside BookCityFragment2's feed rows. Only a view tagged "dislike"
 * reacts: it opens a DislikePopup for the tapped item, anchored at that view. The popup's
 * ShelfItemActionListener is given the popup, position, item and view.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

/**
 * 子item点击
 */

class RecommendChildClickListener2 extends com.chad.library.adapter.base.listener.OnItemChildClickListener {

    final BookCityFragment2 owner;

    RecommendChildClickListener2(BookCityFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        Logger.debug("position" + position);
        if ("dislike".equals(view.getTag())) {
            ShelfRecommentBean.ShelfRecommentBeans item = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
            DislikePopup dislikePopup = new DislikePopup(owner.context, owner.activity, item.author);
            dislikePopup.setListener(new ShelfItemActionListener(this, dislikePopup, position, item, view));
            dislikePopup.showAt(view);

        }
    }
}
