/*
 * Callback for the ReportPopup that ShelfItemActionListener opens. Closing it dismisses the report
 * popup and reopens the dislike popup at the same row view. Choosing a reason dismisses the popup,
 * removes every entry with that item's item_id from recommendList, redraws the adapter and submits
 * feedback with the reason code and item_kind. The adapter and list belong to the object reached
 * through RecommendChildClickListener2.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

class DislikeReasonListener implements ReportPopup.ReportCallback {
    final ShelfItemActionListener owner;
    final ReportPopup dialog;

    DislikeReasonListener(ShelfItemActionListener listener, ReportPopup popup) {
        this.owner = listener;
        this.dialog = popup;
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onClose() {
        dialog.dismiss();
        owner.dislikeCallback.showAt(owner.itemView);
    }

    @Override
    public void onReasonSelected(int reason) {
        dialog.dismiss();
        // The item is read before anything is removed, because removal shifts positions.
        ShelfRecommentBean.ShelfRecommentBeans b =
                owner.owner.owner.adapter.getItem(owner.position);
        // Iterates backwards so that a removal never shifts indices that are still to be visited.
        for (int i = owner.owner.owner.recommendList.size() - 1; i >= 0; i--) {
            if (b.item_id.equals(owner.owner.owner.recommendList.get(i).item_id)) {
                owner.owner.owner.recommendList.remove(i);
            }
        }
        owner.owner.owner.adapter.notifyDataSetChanged();
        owner.owner.owner.submitFeedback(b.item_id, reason, b.item_kind);
    }

    @Override
    public void onHidden() {

    }
}
