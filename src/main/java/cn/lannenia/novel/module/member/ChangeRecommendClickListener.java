/*
 * Cycles the recommendation grid to the next page when the header's change button is tapped,
 * wrapping back to the first page after the last one. It reads and advances the activity's shared
 * pageIndex and uses pagedBeans, which MemberHandler fills.
 */
package cn.lannenia.novel.module.member;

import android.view.View;

class ChangeRecommendClickListener implements android.view.View.OnClickListener {
    final MemberActivity activity;

    ChangeRecommendClickListener(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.adapter != null && activity.pagedBeans != null && activity.pagedBeans.size() > 0) {
            // With three pages and pageIndex 2, the test 3 > 3 fails, so the else branch resets
            // pageIndex to 0 and shows the first page again.
            if (activity.pagedBeans.size() > activity.pageIndex + 1) {
                activity.adapter.setRecommends(activity.pagedBeans.get(activity.pageIndex + 1), "70005", "-1021");
                activity.adapter.setNewData(activity.pagedBeans.get(activity.pageIndex + 1));
                activity.pageIndex++;

            } else {

                activity.pageIndex = 0;
                activity.adapter.setRecommends(activity.pagedBeans.get(activity.pageIndex), "70005", "-1021");
                activity.adapter.setNewData(activity.pagedBeans.get(activity.pageIndex));

            }
        }
    }
}
