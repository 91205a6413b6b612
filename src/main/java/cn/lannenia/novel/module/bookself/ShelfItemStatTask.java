/*
 * Background task that reports a view statistic for one shelf row. It uses the adapter's shelfList
 * and source as they are when it runs, not when the row was bound.
 */
package cn.lannenia.novel.module.bookself;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.ShelfBean;

import org.json.JSONObject;

class ShelfItemStatTask implements Runnable {
    final BookShelfAdapter adapter;
    final int position;

    ShelfItemStatTask(BookShelfAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        // A missing list or an out-of-range position skips reporting.
        if (adapter.shelfList != null && position < adapter.shelfList.size() && position >= 0) {
            try {
                ShelfBean bean = adapter.shelfList.get(position);
                JSONObject object = new JSONObject();
                object.put("project", "wlnovel");
                object.put("table", bean.item_kind);
                object.put("id", bean.book_id);
                object.put("md", "70004");
                // novel_id is written bare when book_id is an integer string, otherwise
                // JSON-quoted: '123' gives {"novel_id":123}, 'abc' gives {"novel_id":"abc"} and
                // null gives {"novel_id":""}. Row 4 is tagged '-1.4'.
                PeacockEventReporter.reportSimpleViewWithData(adapter.source,
                        bean.book_id == null ? "" : bean.book_id, "-1." + position,
                        String.format("{\"novel_id\":%1s}",
                                bean.book_id != null && bean.book_id.matches("-?\\d+")
                                        ? bean.book_id
                                        : JSONObject.quote(bean.book_id == null ? "" : bean.book_id)),
                        object.toString());
            } catch (Exception e) {
                // Errors are only logged, so one bad row cannot stop the executor's later tasks.
                e.printStackTrace();
            }
        }
    }
}
