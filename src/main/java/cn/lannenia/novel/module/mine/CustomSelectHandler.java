/*
 * Refreshes the book-selection screen of CustomSelectActivity when a message whose what is 1001
 * arrives, reading and writing the activity's fields directly. It recomputes the selected count
 * and rewrites the counter text against spanCount. It splits the book list into groups of six and
 * shows the group at pageIndex. It then turns the commit and change buttons on or off. Any other
 * message code is ignored.
 */
package cn.lannenia.novel.module.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.util.DataUtils;

class CustomSelectHandler extends Handler {
    /**
     * The handler keeps a strong reference, so the activity stays reachable while messages for
     * this handler are queued.
     */
    final CustomSelectActivity activity;

    CustomSelectHandler(CustomSelectActivity customSelectActivity) {
        this.activity = customSelectActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // Nothing is touched unless bean is set and the book list is non-empty, so an
                // empty list leaves the previous page, counter and buttons on screen.
                if (activity.bean != null && activity.books != null && activity.books.size() > 0) {
                    // selectedCount is zeroed just before countSelected runs. The counter text
                    // then reads the value that call leaves, shown as 已选择2/3 for two of three.
                    activity.selectedCount = 0;
                    activity.countSelected();
                    activity.selectCountView.setText("您最多可选择" + activity.spanCount + "本书,已选择" + activity.selectedCount + "/" + activity.spanCount);
                    // 每页 6 本
                    activity.categoryGroups = DataUtils.partition(activity.books, 6);
                    // A pageIndex at or past the number of groups leaves the adapter's current
                    // data in place.
                    if (activity.categoryGroups != null && activity.pageIndex < activity.categoryGroups.size()) {
                        activity.adapter.setNewData(activity.categoryGroups.get(activity.pageIndex));
                    }

                    // The commit button is clickable only while at least one id is collected.
                    // Otherwise it is greyed and made unclickable.
                    if (activity.collectSelectedIds() != null && activity.collectSelectedIds().size() > 0) {
                        activity.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_3_f03040));
                        activity.commitButton.setTextColor(activity.getResources().getColor(R.color.white));
                        activity.commitButton.setClickable(true);
                    } else {
                        activity.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_3_e0ddd5));
                        activity.commitButton.setTextColor(activity.getResources().getColor(R.color.gray_new3));
                        activity.commitButton.setClickable(false);
                    }

                    // The change button shows only when the books fill more than one group of six,
                    // for example with 7 books.
                    if (activity.books.size() > 6) {
                        activity.changeButton.setVisibility(View.VISIBLE);
                    } else {
                        activity.changeButton.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
