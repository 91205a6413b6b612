/*
 * Passes a chapter pick from a ChapterListView on to the owner's listener, after clearing the
 * selected flag on every item in the shared list and refreshing the adapter.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import cn.lannenia.novel.netunit.bean.ChapterListBean;

import java.util.List;

class ChapterSelectHandler implements ChapterListView.OnChapterSelectListener{
    final ChapterListView owner;
    /**
     * Raw list: each element is cast to ChapterListBean.ChapterBean, so an element of any other
     * type throws ClassCastException on selection.
     */
    final List items;

    ChapterSelectHandler(ChapterListView owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onChapterSelected(ChapterListBean.ChapterBean chapter) {
        // With no listener set, a pick changes nothing and the flags stay as they are.
        if (owner.listener != null) {
            for (int j = 0; j < items.size(); j++) {
                ((ChapterListBean.ChapterBean) items.get(j)).setSelect(false);
            }
            owner.adapter.notifyDataSetChanged();
            owner.listener.onChapterSelected(chapter);
        }
    }
}
