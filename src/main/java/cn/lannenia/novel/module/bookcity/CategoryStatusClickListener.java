/*
 * Handles taps on the serialization status filter. It selects the tapped tag exclusively by id,
 * turns its label into a status code, and reloads the list from page 1.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.lannenia.novel.netunit.bean.TagBean;

class CategoryStatusClickListener extends OnItemClickListener {
    final CategoryListActivity activity;

    CategoryStatusClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        TagBean tagBean = (TagBean) baseQuickAdapter.getItem(i);
        if (activity.statusTags != null) {
            for (int i2 = 0; i2 < activity.statusTags.size(); i2++) {
                if (activity.statusTags.get(i2).id == tagBean.id) {
                    activity.statusTags.get(i2).isSelect = true;
                } else {
                    activity.statusTags.get(i2).isSelect = false;
                }
            }
            activity.statusAdapter.setNewData(activity.statusTags);
        }
        // 全部 clears the filter with an empty string, 连载中 maps to N and 已完结 maps to Y. Any other
        // label leaves status unchanged.
        if ("全部".equals(tagBean.tag)) {
            activity.status = "";
        } else if ("连载中".equals(tagBean.tag)) {
            activity.status = "N";
        } else if ("已完结".equals(tagBean.tag)) {
            activity.status = "Y";
        }
        // Page 1 makes the result handler replace the list rather than append to it.
        activity.page = 1;
        activity.loadData();
    }
}
