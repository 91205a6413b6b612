/*
 * Opens SearchActivity whenever any scrolling hint is tapped, without using its position. It
 * reaches the activity through the handler's fragment.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.module.search.SearchActivity;

import com.paradoxie.autoscrolltextview.VerticalTextview;

class SearchHintClickListener implements VerticalTextview.OnItemClickListener {
    final MainHandler handler;

    SearchHintClickListener(MainHandler handler) {
        this.handler=handler;
    }

    @Override
    public void onItemClick(int position) {
        SearchActivity.start(handler.fragment.activity);
    }
}
