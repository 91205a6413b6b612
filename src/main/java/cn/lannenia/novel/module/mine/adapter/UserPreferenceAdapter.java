/*
 * Shows each CategoriesBean's value as a text cell and marks the cell selected when its checked
 * flag is set. It starts with an empty list that is filled later through setNewData.
 */
package cn.lannenia.novel.module.mine.adapter;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.CategoriesBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class UserPreferenceAdapter extends BaseQuickAdapter<CategoriesBean, BaseViewHolder> {

    public UserPreferenceAdapter() {
        super(R.layout.item_user_preference, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoriesBean item) {
        helper.setText(R.id.user_preference_txt, item.value);
        // The selected state is re-applied on every bind, so a toggled item shows its new state
        // once notifyItemChanged rebinds it.
        helper.itemView.setSelected(item.checked);
    }
}
