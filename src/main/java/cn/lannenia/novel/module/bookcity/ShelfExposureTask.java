/*
 * Runs on the adapter's executor after each bind and reports one row's exposure. It reads the row
 * from the adapter's recommendList together with the module, category and source codes set
 * alongside it. Every run sends a statistics view event. A rec_show event goes to the
 * recommendation service only the first time for each item object, tracked by its postToServer
 * flag.
 */
package cn.lannenia.novel.module.bookcity;

import android.text.TextUtils;
import android.util.Log;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class ShelfExposureTask implements Runnable {
    final ShelfRecommendAdapter adapter;
    final int position;

    ShelfExposureTask(ShelfRecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        List<ShelfRecommentBean.ShelfRecommentBeans> list = this.adapter.recommendList;
        // The task runs later on another thread, so the position is checked against the list as it
        // is now, not as it was at bind time.
        if (list != null && this.position < list.size() && this.position >= 0) {
            ShelfRecommentBean.ShelfRecommentBeans item;
            // The list can still change between the size check and get, so an index failure
            // quietly ends the task.
            try {
                item = list.get(this.position);
            } catch (IndexOutOfBoundsException e) {
                return;
            }
            if (item == null) {
                return;
            }
            try {
                JSONObject object = new JSONObject();
                object.put("project", "wlnovel");
                object.put("table", item.item_kind);
                object.put("id", item.item_id);
                object.put("md", "70011");
                JSONObject categoryObject = new JSONObject();
                categoryObject.put("category_id", this.adapter.categoryId);
                categoryObject.put("novel_id", item.item_id);
                categoryObject.put("source_id", this.adapter.sourceId);
                // The element label is "-1.2." plus the position, for example "-1.2.3", and a null
                // item id is sent as "".
                PeacockEventReporter.reportSimpleViewWithData(this.adapter.moduleCode, item.item_id == null ? "" : item.item_id, "-1.2." + this.position, categoryObject.toString(), object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag lives on the item object, so a rebind on scroll does not send rec_show
            // twice, but a fresh list from a reload sends it again.
            if (!item.postToServer) {
                JSONObject obj = new JSONObject();
                String item_rec_event = "";
                try {
                    obj.put("item_id", item.item_id);
                    obj.put("rec_id", item.rec_id == null ? "" : item.rec_id);
                    obj.put("type", "rec_show");
                    obj.put("scene_type", "channel");
                    obj.put("author", item.author == null ? "" : item.author);
                    item_rec_event = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The flag is set only when the JSON was built, so a failed build leaves the item
                // to be tried on its next bind.
                if (!TextUtils.isEmpty(item_rec_event)) {
                    item.postToServer = true;
                    Log.d("BookRankAdapter", item.item_id + " : show");
                    this.adapter.reportEvent(item_rec_event);
                }
            }
        }
    }
}
