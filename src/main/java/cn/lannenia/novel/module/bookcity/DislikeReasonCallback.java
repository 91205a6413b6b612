/*
 * Callback for the report-reason popup opened from the dislike popup. Closing it returns to the
 * dislike popup at the same anchor. Choosing a reason removes or hides the item in the feed the
 * same way the dislike actions do, then submits the reason code through the fragment. The
 * fragment, position and anchor are all reached through the DislikeCallback that created this
 * object.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

class DislikeReasonCallback implements ReportPopup.ReportCallback {
    final DislikeCallback parent;
    final ReportPopup dialog;

    DislikeReasonCallback(DislikeCallback dislikeCallback, ReportPopup reportPopup) {
        this.parent = dislikeCallback;
        this.dialog = reportPopup;
    }

    public void onClose() {
        dialog.dismiss();
        // The dislike popup was dismissed when this dialog opened, so showing it again restores
        // the previous step.
        parent.popup.showAt(parent.view);
    }

    public void onReasonSelected(int code) {
        dialog.dismiss();
        ShelfRecommentBean.ShelfRecommentBeans bean = parent.parent.fragment.adapter.getItem(parent.position);
        for (int i = 0; i < parent.parent.fragment.recommendList.size(); i++) {
            // As in DislikeCallback, an item showing ads is only flagged hideSelf, other matches
            // by item_id are removed, and i is stepped back after each removal.
            if (bean.showAds && !bean.hideSelf) {
                //广告只隐藏自己，不涉及实际的删除
                if (bean.item_id.equals(
                        parent.parent.fragment.recommendList.get(i).item_id)) {
                    parent.parent.fragment.recommendList.get(i).hideSelf = true;
                }
            } else  {
                if (bean.item_id.equals(
                        parent.parent.fragment.recommendList.get(i).item_id)) {
                    parent.parent.fragment.recommendList.remove(i);
                    i--;
                }
            }
        }
        parent.parent.fragment.adapter.notifyDataSetChanged();
        // code is the chosen reason; item_kind is passed as the desc argument of
        // submitDislikeReason.
        parent.parent.fragment.submitDislikeReason(bean.item_id, code, bean.item_kind);
    }

    public void onShown() {
    }

    public void onHidden() {
    }
}
