/*
 * Appends a fetched page of paragraph comments to the paragraph's bean and refreshes both lists,
 * or hides the more row when the page comes back empty.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.view.View;

import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.netunit.bean.ParagraphInfoBean;

class MoreCommentsCallback implements Callback {
    final MoreCommentsClickListener clickListener;

    MoreCommentsCallback(MoreCommentsClickListener moreCommentsClickListener) {

        clickListener = moreCommentsClickListener;

    }

    /**
     * Only a non-empty page advances page, so the next tap of the more row asks for the following
     * page, while an empty page hides the row. Both the nested comment adapter and the outer
     * paragraph adapter are notified, and the outer rebind recomputes the more row from
     * counter_comment against the grown preview list. A null response or null data changes
     * nothing.
     */
    @Override
    public void onSuccess(Object successData) {

        ParagraphInfoBean paragraphInfoBean = (ParagraphInfoBean) successData;

        if (paragraphInfoBean != null && paragraphInfoBean.data!=null) {
            if (paragraphInfoBean.data.list != null && paragraphInfoBean.data.list.size() > 0) {
                clickListener.beans.preview_comments.addAll(paragraphInfoBean.data.list);
                clickListener.beans.page++;
                clickListener.adapter.commentAdapter.notifyDataSetChanged();
                clickListener.adapter.notifyDataSetChanged();
            } else {
                clickListener.layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Failures change nothing, so page stays the same and the next tap asks for the same page
     * again.
     */
    @Override
    public void onError(Object errorMsg) {

    }

    @Override
    public void onComplete(Object completeData) {

    }
}
