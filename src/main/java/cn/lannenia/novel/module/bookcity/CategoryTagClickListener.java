/*
 * Handles taps on a category filter tag. It marks only tags with the tapped id as selected, sets
 * the category filter to the tag's label (empty for 全部), and reloads from page 1.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.lannenia.novel.netunit.bean.TagBean;

class CategoryTagClickListener extends OnItemClickListener {
    final CategoryListActivity activity;

    CategoryTagClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        TagBean tagBean = (TagBean) baseQuickAdapter.getItem(i);
        // Unlike the price and status listeners, this one updates the filter and reloads only when
        // categoryTags is non-null.
        if (activity.categoryTags != null) {
            for (int i2 = 0; i2 < activity.categoryTags.size(); i2++) {
                if (activity.categoryTags.get(i2).id == tagBean.id) {
                    activity.categoryTags.get(i2).isSelect = true;
                } else {
                    activity.categoryTags.get(i2).isSelect = false;
                }
            }
            // Refreshes the adapter that received the click, rather than an adapter field of the
            // activity.
            baseQuickAdapter.setNewData(activity.categoryTags);
            if ("全部".equals(tagBean.tag)) {
                activity.category = "";
            } else {
                activity.category = tagBean.tag;
            }
            activity.page = 1;
            activity.loadData();
        }
    }
}
