/*
 * Runs on ShelfRecommendAdapter2's single worker thread, once for each bound row. It reads the
 * row's bean from adapter.bookList, which setData fills, and reports a view event using md,
 * categoryId and the position. The first time a given bean is seen, it also sends a rec_show
 * recommendation event through adapter.reportEvent and marks the bean's postToServer flag.
 */
package cn.lannenia.novel.module.bookcity;

import android.text.TextUtils;

import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class ShelfExposureRunnable implements Runnable {
    final ShelfRecommendAdapter2 adapter;
    final int position;

    ShelfExposureRunnable(ShelfRecommendAdapter2 f, int p) {
        this.adapter = f;
        this.position = p;
    }

    @Override
    public void run() {
        List<ShelfRecommentBean.ShelfRecommentBeans> list = this.adapter.bookList;
        // Before setData runs the list is null and nothing happens. Because the list can change on
        // the UI thread while this runs on the worker, the get is also guarded.
        if (list != null
                && position < list.size() && position >= 0) {
            ShelfRecommentBean.ShelfRecommentBeans b;
            try {
                b = list.get(position);
            } catch (IndexOutOfBoundsException e) {
                return;
            }
            if (b == null) {
                return;
            }
            try {
                JSONObject object = new JSONObject();
                object.put("project", "wlnovel");
                object.put("table", b.item_kind);
                object.put("id", b.item_id);
                object.put("md", this.adapter.md);
                JSONObject obj = new JSONObject();
                obj.put("category_id", this.adapter.categoryId);
                obj.put("novel_id", b.item_id);
                // The position code for row 4 is "-1.2.4", and a null item_id is sent as "".
                PeacockEventReporter.reportSimpleViewWithData(this.adapter.md,
                        b.item_id == null ? "" : b.item_id, "-1.2." + position, obj.toString(), object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag lives on the bean, so rebinding the same row does not resend rec_show. A
            // newly loaded bean object starts unflagged.
            if (!b.postToServer) {
                String reasonData = "";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("item_id", b.item_id);
                    jsonObject.put("rec_id", b.rec_id == null ? "" : b.rec_id);
                    jsonObject.put("type", "rec_show");
                    // Category "1" maps to channel_rec. Any other value, including null, maps to
                    // channel_cate.
                    if (this.adapter.categoryId != null && "1".equals(this.adapter.categoryId)) {
                        jsonObject.put("scene_type", "channel_rec");
                    } else {
                        jsonObject.put("scene_type", "channel_cate");
                    }
                    jsonObject.put("author", b.author == null ? "" : b.author);
                    reasonData = jsonObject.toString();
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                // If the JSON failed to build, reasonData stays empty and the flag is left unset,
                // so a later bind tries again.
                if (!TextUtils.isEmpty(reasonData)) {
                    b.postToServer = true;
                    this.adapter.reportEvent(reasonData);
                }
            }
        }
    }
}
