/*
 * Shows preference categories, one row each, with the category's value as text and the row's
 * selected state set from its checked flag on every bind.
 */
package cn.lannenia.novel.module.mine.component.adapter;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.CategoriesBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class UserPreferenceAdapter extends BaseQuickAdapter<CategoriesBean,BaseViewHolder> {

    public UserPreferenceAdapter(){
        // Starts from an empty mutable list, so items can be added later without the data list
        // being null.
        super(R.layout.item_up_categories,new ArrayList<CategoriesBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoriesBean item) {
        helper.setText(R.id.up_categories,item.value);
        helper.itemView.setSelected(item.checked);
    }
}
