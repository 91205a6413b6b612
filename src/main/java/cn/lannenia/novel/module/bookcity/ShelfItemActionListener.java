/*
 * Handles the three choices of the DislikePopup opened for one row, using the position, bean and
 * view captured when the popup was created. Disliking the book or the author removes every entry
 * with that row's item_id from recommendList, redraws the adapter and sends a "dislike" JSON
 * through dislikeBook, with content_type book or author. The error choice opens a ReportPopup
 * driven by DislikeReasonListener, which can reopen this popup.
 */
package cn.lannenia.novel.module.bookcity;

import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import org.json.JSONException;
import org.json.JSONObject;

class ShelfItemActionListener implements DislikePopup.DislikeCallback {
    final RecommendChildClickListener2 owner;
    final DislikePopup dislikeCallback;
    /**
     * The adapter position at the moment the popup opened. Both dislike handlers use it to look
     * the item up again.
     */
    final int position;
    /**
     * Only used for its item_kind when the report popup is opened.
     */
    final ShelfRecommentBean.ShelfRecommentBeans item;
    /**
     * The anchor for both the report popup and the reopened dislike popup.
     */
    final View itemView;

    ShelfItemActionListener(RecommendChildClickListener2 listener,
                            DislikePopup popup, int pos,
                            ShelfRecommentBean.ShelfRecommentBeans bean,
                            View view) {
        this.owner = listener;
        this.dislikeCallback = popup;
        this.position = pos;
        this.item = bean;
        this.itemView = view;
    }

    @Override
    public void onDislikeClick() {
        // Dismisses the popup first, then reads the bean before removing anything, so the position
        // still points at the right row.
        dislikeCallback.dismiss();
        ShelfRecommentBean.ShelfRecommentBeans b =
                owner.owner.adapter.getItem(position);
        // Iterates backwards so that removals do not shift indices still to be checked.
        for (int i = owner.owner.recommendList.size() - 1; i >= 0; i--) {
            if (b.item_id.equals(owner.owner.recommendList.get(i).item_id)) {
                owner.owner.recommendList.remove(i);
            }
        }
        owner.owner.adapter.notifyDataSetChanged();
        String reasonData = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", b.item_id);
            jsonObject.put("rec_id", b.rec_id == null ? "" : b.rec_id);
            jsonObject.put("type", "dislike");
            jsonObject.put("content_type", "book");
            reasonData = jsonObject.toString();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // If building the JSON throws, nothing is sent, but the rows have already been removed.
        if (!TextUtils.isEmpty(reasonData))
            owner.owner.dislikeBook(reasonData);
    }

    @Override
    public void onAuthClick() {
        dislikeCallback.dismiss();
        ShelfRecommentBean.ShelfRecommentBeans b =
                owner.owner.adapter.getItem(position);
        for (int i = owner.owner.recommendList.size() - 1; i >= 0; i--) {
            if (b.item_id.equals(owner.owner.recommendList.get(i).item_id)) {
                owner.owner.recommendList.remove(i);
            }
        }
        owner.owner.adapter.notifyDataSetChanged();
        String reasonData = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", b.item_id);
            jsonObject.put("rec_id", b.rec_id == null ? "" : b.rec_id);
            jsonObject.put("type", "dislike");
            // Adds the author name, or "" when it is null, so the server knows which author was
            // disliked.
            jsonObject.put("content_type", "author");
            jsonObject.put("author", b.author == null ? "" : b.author);
            reasonData = jsonObject.toString();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        if (!TextUtils.isEmpty(reasonData))
            owner.owner.dislikeBook(reasonData);
    }

    @Override
    public void onErrorClick() {
        dislikeCallback.dismiss();
        ReportPopup reportPopup = new ReportPopup(
                owner.owner.context, owner.owner.activity, item.item_kind);
        // The listener gets both this object and the popup so it can dismiss the popup and reopen
        // dislikeCallback at itemView.
        reportPopup.setCallback(new DislikeReasonListener(this, reportPopup));
        reportPopup.showAt(itemView);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismissed() {

    }
}
