/*
 * Toggles the selection of a tapped book on the current page of CustomSelectActivity, capped at
 * spanCount through the activity-wide selectedCount. The tapped book is matched by item_id in the
 * categoryGroups entry for pageIndex, and its isSelect flag and the shared counter are updated.
 * The adapter is then reloaded with that page and the counter label is rewritten. The commit
 * button is enabled or greyed depending on whether collectSelectedIds returns any ids.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.netunit.bean.FreeBooksV2Bean;

class CustomSelectItemClickListener extends OnItemClickListener {
    final CustomSelectActivity activity;

    CustomSelectItemClickListener(CustomSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        FreeBooksV2Bean.FreeBooksV2Beans freeBook = (FreeBooksV2Bean.FreeBooksV2Beans) baseQuickAdapter.getItem(position);
        if (activity.categoryGroups.get(activity.pageIndex) != null && activity.categoryGroups.get(activity.pageIndex).size() > 0) {
            for (int i = 0; i < activity.categoryGroups.get(activity.pageIndex).size(); i++) {
                // The loop does not stop at the first match. Every entry on the page with the same
                // item_id is toggled, and each toggle moves the counter.
                if (freeBook.item_id == activity.categoryGroups.get(activity.pageIndex).get(i).item_id) {
                    if (activity.categoryGroups.get(activity.pageIndex).get(i).isSelect) {
                        activity.categoryGroups.get(activity.pageIndex).get(i).isSelect = false;
                        activity.selectedCount--;
                    } else {
                        // With spanCount 3 and selectedCount 3, a fourth pick is refused: its flag
                        // stays false and the toast appears. Deselecting one book first brings the
                        // count to 2 and lets the new pick through.
                        if (activity.selectedCount < activity.spanCount) {
                            activity.categoryGroups.get(activity.pageIndex).get(i).isSelect = true;
                            activity.selectedCount++;
                        } else {
                            activity.categoryGroups.get(activity.pageIndex).get(i).isSelect = false;
                            AppUtils.showToast(activity.context, "最多选择三本");
                        }
                    }
                }
            }
        }
        baseQuickAdapter.setNewData(activity.categoryGroups.get(activity.pageIndex));
        // For example, spanCount 3 with 2 selected ends the label with 已选择2/3.
        activity.selectCountView.setText("您最多可选择" + activity.spanCount + "本书,已选择" + activity.selectedCount + "/" + activity.spanCount);

        if (activity.collectSelectedIds() != null && activity.collectSelectedIds().size() > 0) {
            activity.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_3_f03040));
            activity.commitButton.setTextColor(activity.getResources().getColor(R.color.white));
            activity.commitButton.setClickable(true);
        } else {
            activity.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_3_e0ddd5));
            activity.commitButton.setTextColor(activity.getResources().getColor(R.color.gray_new3));
            activity.commitButton.setClickable(false);
        }
    }
}
