/*
 * Opens a recommended book in ReadActivity by its item_id, then reports a click event. The event's
 * second argument is that id, and its JSON carries the same id as book_id.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import org.json.JSONObject;

class RecommendClickListener implements View.OnClickListener {
    final ReaderPageAdapter owner;
    final ShelfRecommentBean.ShelfRecommentBeans item;

    RecommendClickListener(ReaderPageAdapter owner, ShelfRecommentBean.ShelfRecommentBeans item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only item_id comes from the item; every other argument is fixed.
        ReadActivity.start("", item.item_id, "0", "0", owner.activity, "");
        // JSON errors are swallowed after navigation has already started, so a failed report never
        // stops the book from opening.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", item.item_id);
            PeacockEventReporter.reportSimpleClick("70008", item.item_id, "", jsonObject.toString());
        } catch (Exception e) {
        }
    }
}
