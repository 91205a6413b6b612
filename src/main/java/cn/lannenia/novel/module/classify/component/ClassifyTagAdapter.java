/*
 * Adapter for one row of filter tags, where each item's field_name is the label and its
 * default_selected flag drives the row's selected state; the channel activity uses it for its
 * filter rows and for the row of chosen tags.
 */
package cn.lannenia.novel.module.classify.component;

import androidx.annotation.Nullable;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.CategoryTabBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassifyTagAdapter extends BaseQuickAdapter<CategoryTabBean.ConditionField, BaseViewHolder> {

    public ClassifyTagAdapter(@Nullable List<CategoryTabBean.ConditionField> data) {
        super(R.layout.item_classify_tag_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryTabBean.ConditionField item) {
        helper.setText(R.id.category_name_tv, item.field_name);
        // The selected state is read from the bean on each bind, so whoever flips default_selected
        // must also notify the adapter for the row to redraw.
        helper.itemView.setSelected(item.default_selected);
    }
}
