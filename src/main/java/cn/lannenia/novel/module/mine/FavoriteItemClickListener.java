/*
 * Toggles a category's checked flag when it is tapped in SettingFavoriteActivity, working directly
 * on the activity's likeItems. The code uses index 0 when womanSelected is set and index 1 when
 * manSelected is set. Checking is capped at the activity's selectedCount; unchecking has no cap.
 * After the toggle it calls the clear method for the other list and updateGender. It then enables
 * or disables the commit button depending on whether any category in the active list is checked.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.netunit.bean.CategoriesBean;

/**
 * Item click listener for favorite selection.
 */
class FavoriteItemClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener
{
    final SettingFavoriteActivity activity;

    FavoriteItemClickListener(SettingFavoriteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position)
    {
        CategoriesBean bean = (CategoriesBean) baseQuickAdapter.getItem(position);
        // Taps are ignored until likeItems holds at least one entry, as filled by
        // FavoriteLoadCallback.
        if (activity.likeItems == null || activity.likeItems.size() == 0)
        {
            return;
        }
        // If womanSelected and manSelected are both true, both blocks below run for the same tap.
        if (activity.womanSelected)
        {
            for (int i = 0; i < activity.likeItems.get(0).categories.size(); i++)
            {
                // Categories are matched by key, not by object identity, to find the tapped bean's
                // entry in the list.
                if (bean.key.equals(activity.likeItems.get(0).categories
                        .get(i).key))
                {
                    // An already checked category is always unchecked. An unchecked one becomes
                    // checked only while fewer than selectedCount are checked. With selectedCount
                    // 3 and three checked, tapping a fourth shows the toast "最多选择3个" (at most 3)
                    // and changes nothing.
                    if (bean.checked)
                    {
                        activity.likeItems.get(0).categories.get(i).checked = !bean.checked;
                    }
                    else
                    {
                        if (activity.countChecked(activity.likeItems.get(
                                0).categories) < activity.selectedCount)
                        {
                            activity.likeItems.get(0).categories
                                    .get(i).checked = !bean.checked;
                        }
                        else
                        {
                            AppUtils.showToast(activity.context, "最多选择"
                                    + activity.selectedCount + "个");
                        }
                    }
                }
                // Runs on every pass of the loop, so it is called once for each category in the
                // list at index 0, whether or not the key matched.
                activity.clearBoyCategories();
            }
            activity.updateGender();

            // The commit button gets the coloured shape and becomes clickable only when at least
            // one category in this list is checked. With none checked, it gets the grey shape and
            // setClickable(false).
            if (activity.countChecked(activity.likeItems.get(0).categories) > 0)
            {
                activity.commitText.setBackground(activity.getResources().getDrawable(
                        R.drawable.shape_corner_4_ff465f));
                activity.commitText.setTextColor(activity.getResources().getColor(R.color.white));
                activity.commitText.setClickable(true);
            }
            else
            {
                activity.commitText.setBackground(activity.getResources().getDrawable(
                        R.drawable.shape_corner_4_e0e0e0));
                activity.commitText.setTextColor(activity.getResources().getColor(R.color.gray_new3));
                activity.commitText.setClickable(false);
            }
        }

        // Mirrors the block above on list index 1, calling clearGirlCategories instead.
        if (activity.manSelected)
        {
            for (int i = 0; i < activity.likeItems.get(1).categories.size(); i++)
            {
                if (bean.key.equals(activity.likeItems.get(1).categories
                        .get(i).key))
                {
                    if (bean.checked)
                    {
                        activity.likeItems.get(1).categories.get(i).checked = !bean.checked;
                    }
                    else
                    {
                        if (activity.countChecked(activity.likeItems.get(
                                1).categories) < activity.selectedCount
                                && !bean.checked)
                        {
                            activity.likeItems.get(1).categories
                                    .get(i).checked = !bean.checked;
                        }
                        else
                        {
                            AppUtils.showToast(activity.context, "最多选择"
                                    + activity.selectedCount + "个");
                        }
                    }
                }
                activity.clearGirlCategories();
            }
            activity.updateGender();
            if (activity.countChecked(activity.likeItems.get(1).categories) > 0)
            {
                activity.commitText.setBackground(activity.getResources().getDrawable(
                        R.drawable.shape_corner_4_ff465f));
                activity.commitText.setTextColor(activity.getResources().getColor(R.color.white));
                activity.commitText.setClickable(true);
            }
            else
            {
                activity.commitText.setBackground(activity.getResources().getDrawable(
                        R.drawable.shape_corner_4_e0e0e0));
                activity.commitText.setTextColor(activity.getResources().getColor(R.color.gray_new3));
                activity.commitText.setClickable(false);
            }
        }
    }
}
