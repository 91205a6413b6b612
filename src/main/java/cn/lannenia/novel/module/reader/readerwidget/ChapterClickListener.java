/*
 * Click listener bound to one chapter row by ChapterListAdapter. A tap hands that row's chapter to
 * the adapter's OnChapterSelectListener, so the code that built the adapter decides what selection
 * does.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

import cn.lannenia.novel.netunit.bean.ChapterListBean;

class ChapterClickListener implements View.OnClickListener {
    final ChapterListAdapter adapter;
    final ChapterListBean.ChapterBean chapter;

    ChapterClickListener(ChapterListAdapter adapter, ChapterListBean.ChapterBean bean) {
        this.adapter = adapter;
        this.chapter = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onChapterSelected(chapter);
    }
}
