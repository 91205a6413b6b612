/*
 * Reacts to a tap on a price filter tag. It marks that tag as the only selected one, maps its
 * label to a minimum and maximum word-count bound, and reloads the category list from page 1.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.lannenia.novel.netunit.bean.TagBean;

class CategoryPriceClickListener extends OnItemClickListener {
    final CategoryListActivity activity;

    CategoryPriceClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        TagBean tagBean = (TagBean) baseQuickAdapter.getItem(i);
        if (activity.priceTags != null) {
            for (int i2 = 0; i2 < activity.priceTags.size(); i2++) {
                // Tags are matched by id, so only tags sharing the tapped id stay selected and
                // every other tag is cleared.
                if (activity.priceTags.get(i2).id == tagBean.id) {
                    activity.priceTags.get(i2).isSelect = true;
                } else {
                    activity.priceTags.get(i2).isSelect = false;
                }
            }
            activity.priceAdapter.setNewData(activity.priceTags);
        }
        // An empty string leaves that bound open, so the 200万以上 tag sets min 2000000 and no max. A
        // label that matches none of these keeps the previous bounds.
        if ("全部".equals(tagBean.tag)) {
            activity.minPrice = "";
            activity.maxPrice = "";
        } else if ("50万以内".equals(tagBean.tag)) {
            activity.minPrice = "0";
            activity.maxPrice = "500000";
        } else if ("50-200万".equals(tagBean.tag)) {
            activity.minPrice = "500000";
            activity.maxPrice = "2000000";
        } else if ("200万以上".equals(tagBean.tag)) {
            activity.minPrice = "2000000";
            activity.maxPrice = "";
        }
        // Resetting page to 1 makes the result handler replace the list instead of appending to
        // it.
        activity.page = 1;
        activity.loadData();
    }
}
