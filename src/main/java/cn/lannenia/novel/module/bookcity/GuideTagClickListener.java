package cn.lannenia.novel.module.bookcity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.netunit.bean.CategoriesBean;

/**
 * Toggles a category on the guide screen for the selected channel and keeps the commit button in
 * step with the result. Entry 0 of likeItems holds the girl channel's categories and entry 1 the
 * boy channel's, and the tapped bean is matched by key. Unchecking always succeeds, while checking
 * succeeds only while fewer than selectedIndex are checked; otherwise a toast shows the limit. The
 * other channel's checks are then cleared, the gender view is refreshed, and the button is enabled
 * only if at least one category stays checked.
 */
class GuideTagClickListener extends OnItemClickListener {
    final GuideActivity activity;

    GuideTagClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        CategoriesBean categoriesBean = (CategoriesBean) baseQuickAdapter.getItem(i);
        // Does nothing until the preference data has loaded.
        if (activity.likeItems != null && activity.likeItems.size() != 0) {
            if (activity.girlSelected) {
                for (int i2 = 0; i2 < activity.likeItems.get(0).categories.size(); i2++) {
                    if (categoriesBean.key.equals(activity.likeItems.get(0).categories.get(i2).key)) {
                        if (categoriesBean.checked) {
                            activity.likeItems.get(0).categories.get(i2).checked = !categoriesBean.checked;
                        } else if (activity.countChecked(activity.likeItems.get(0).categories) < activity.selectedIndex) {
                            activity.likeItems.get(0).categories.get(i2).checked = !categoriesBean.checked;
                        } else {
                            AppUtils.showToast(activity.context, "最多选择" + activity.selectedIndex + "个");
                        }
                    }
                    // Runs on each pass of the loop, so the boy channel's checks are cleared
                    // whenever the girl list has any entries.
                    activity.clearBoyChecked();
                }
                activity.updateGenderSelection();
                if (activity.countChecked(activity.likeItems.get(0).categories) > 0) {
                    activity.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_4_ff465f));
                    activity.commitButton.setTextColor(activity.getResources().getColor(R.color.white));
                    activity.commitButton.setClickable(true);
                } else {
                    activity.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_4_e0e0e0));
                    activity.commitButton.setTextColor(activity.getResources().getColor(R.color.gray_new3));
                    activity.commitButton.setClickable(false);
                }
            }
            // If both flags are true, both blocks run, each on its own list.
            if (activity.boySelected) {
                // Requires likeItems to have at least two entries once boySelected is set.
                for (int i3 = 0; i3 < activity.likeItems.get(1).categories.size(); i3++) {
                    if (categoriesBean.key.equals(activity.likeItems.get(1).categories.get(i3).key)) {
                        if (categoriesBean.checked) {
                            activity.likeItems.get(1).categories.get(i3).checked = !categoriesBean.checked;
                        } else if (activity.countChecked(activity.likeItems.get(1).categories) < activity.selectedIndex && !categoriesBean.checked) {
                            activity.likeItems.get(1).categories.get(i3).checked = !categoriesBean.checked;
                        } else {
                            AppUtils.showToast(activity.context, "最多选择" + activity.selectedIndex + "个");
                        }
                    }
                    activity.clearGirlChecked();
                }
                activity.updateGenderSelection();
                if (activity.countChecked(activity.likeItems.get(1).categories) > 0) {
                    activity.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_4_ff465f));
                    activity.commitButton.setTextColor(activity.getResources().getColor(R.color.white));
                    activity.commitButton.setClickable(true);
                    // Returns after enabling, so the disabling below runs only when no boy
                    // category is checked.
                    return;
                }
                activity.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_4_e0e0e0));
                activity.commitButton.setTextColor(activity.getResources().getColor(R.color.gray_new3));
                activity.commitButton.setClickable(false);
            }
        }
    }
}
