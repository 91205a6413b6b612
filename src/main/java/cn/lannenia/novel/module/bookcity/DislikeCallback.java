/*
 * Handles the three choices in the dislike popup opened on a feed item. Both dislike choices
 * remove the tapped book from the fragment's shared recommendList, or only flag it hidden if it is
 * the item carrying the ad slot, then refresh the adapter and report a JSON event through
 * reportDislike. The error choice replaces the popup with a ReportPopup, and its
 * DislikeReasonCallback finishes the work. The fields keep the click's position, item and anchor
 * view so later callbacks can find the row and reopen this popup.
 */
package cn.lannenia.novel.module.bookcity;

import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import org.json.JSONException;
import org.json.JSONObject;

class DislikeCallback implements DislikePopup.DislikeCallback {
    final RecommendChildClickListener parent;
    final DislikePopup popup;
    /**
     * Adapter position at click time; each handler reads the item back from the adapter at this
     * position.
     */
    final int position;
    final ShelfRecommentBean.ShelfRecommentBeans item;
    final View view;

    DislikeCallback(RecommendChildClickListener recommendChildClickListener, DislikePopup dislikePopup, int pos, ShelfRecommentBean.ShelfRecommentBeans shelfRecommentBeans, View view) {
        this.parent = recommendChildClickListener;
        this.popup = dislikePopup;
        this.position = pos;
        this.item = shelfRecommentBeans;
        this.view = view;
    }

    /**
     * Dislikes the book itself; the reported event carries content_type book.
     */
    public void onDislikeClick() {
        popup.dismiss();
        // The loop below matches on item_id, so every list entry sharing the tapped id is
        // affected, not only the tapped row.
        ShelfRecommentBean.ShelfRecommentBeans bean = parent.fragment.adapter.getItem(position);
        for (int j = 0; j < parent.fragment.recommendList.size(); j++) {
            // When the tapped item shows ads and is not yet hidden, matching entries are only
            // flagged hideSelf and stay in the list.
            if (bean.showAds && !bean.hideSelf) {
                //广告只隐藏自己，不涉及实际的删除
                if (bean.item_id.equals(
                        parent.fragment.recommendList.get(j).item_id)) {
                    parent.fragment.recommendList.get(j).hideSelf = true;
                }
            } else  {
                if (bean.item_id.equals(
                        parent.fragment.recommendList.get(j).item_id)) {
                    parent.fragment.recommendList.remove(j);
                    // Stepping j back after a removal keeps the next element from being skipped:
                    // removing index 3 of 10 shifts old index 4 into 3, and the next pass checks
                    // index 3 again.
                    j--;
                }
            }
        }
        // A single notify after the loop redraws the adapter once, with the list already updated.
        parent.fragment.adapter.notifyDataSetChanged();
        // data stays empty if building the JSON throws, and the isEmpty check at the end then
        // skips the report.
        String data = "";
        JSONObject object = new JSONObject();
        try {
            object.put("item_id", bean.item_id);
            // org.json drops a key that is put with a null value, so a missing rec_id is sent as
            // an empty string to keep the key present.
            object.put("rec_id", bean.rec_id == null ? "" : bean.rec_id);
            object.put("type", "dislike");
            object.put("content_type", "book");
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(data)) parent.fragment.reportDislike(data);
    }

    /**
     * Applies the same removal or hiding as onDislikeClick, but the event uses content_type author
     * and adds the author name, empty when absent.
     */
    public void onAuthClick() {
        popup.dismiss();
        ShelfRecommentBean.ShelfRecommentBeans bean = parent.fragment.adapter.getItem(position);
        for (int j = 0; j < parent.fragment.recommendList.size(); j++) {
            if (bean.showAds && !bean.hideSelf) {
                if (bean.item_id.equals(
                        parent.fragment.recommendList.get(j).item_id)) {
                    parent.fragment.recommendList.get(j).hideSelf = true;
                }
            } else  {
                if (bean.item_id.equals(
                        parent.fragment.recommendList.get(j).item_id)) {
                    parent.fragment.recommendList.remove(j);
                    j--;
                }
            }
        }
        parent.fragment.adapter.notifyDataSetChanged();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("item_id", bean.item_id);
            jsonObject.put("rec_id", bean.rec_id == null ? "" : bean.rec_id);
            jsonObject.put("type", "dislike");
            jsonObject.put("content_type", "author");
            jsonObject.put("author", bean.author == null ? "" : bean.author);

            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(data)) parent.fragment.reportDislike(data);
    }

    /**
     * Dismisses the dislike popup and opens the report popup on the same anchor view. Its callback
     * keeps this object so that closing the report popup can show this one again. item_kind comes
     * from the item captured at click time.
     */
    public void onErrorClick() {
        popup.dismiss();
        final ReportPopup dialog = new ReportPopup(parent.fragment.context, parent.fragment.activity, item.item_kind);
        dialog.setCallback(new DislikeReasonCallback(this, dialog));
        dialog.showAt(view);
    }

    public void onShow() {
    }

    public void onDismissed() {
    }
}
