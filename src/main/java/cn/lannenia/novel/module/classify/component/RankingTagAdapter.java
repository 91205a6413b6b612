/*
 * Adapter that lists ranking tags and marks one of them, the row whose layout position equals
 * selectedPosition, with a visible dot and a highlight text colour. Every other row hides the dot
 * and uses the normal colour.
 */
package cn.lannenia.novel.module.classify.component;

import androidx.core.content.ContextCompat;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.CategoryTabBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RankingTagAdapter extends BaseQuickAdapter<CategoryTabBean.ConditionField, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is marked until a caller changes it; changing it does not
     * redraw rows by itself.
     */
    public int selectedPosition;

    @Override
    protected void convert(BaseViewHolder helper, CategoryTabBean.ConditionField item) {
        helper.setText(R.id.ranking_name_tv, item.field_name);
        // The same position test drives both the dot and the colour, so exactly the row at
        // selectedPosition gets both, and only if that position exists.
        helper.setVisible(R.id.ranking_dot_img, selectedPosition == helper.getLayoutPosition());
        helper.setTextColor(R.id.ranking_name_tv, ContextCompat.getColor(mContext, selectedPosition == helper.getLayoutPosition() ? R.color.category_txt_color : R.color.ranking_normal_color));
    }

    protected RankingTagAdapter() {
        // Passes 0 as the item layout id to the base adapter and no data list.
        super(0);
    }
}
