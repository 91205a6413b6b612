/*
 * Binds category entries into the custom_like_item layout, drawing each one as a chip whose
 * background and text color follow its checked flag. The adapter keeps no selection state of its
 * own: callers flip checked on the beans and refresh the data to restyle the chips.
 */
package cn.lannenia.novel.module.bookcity;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.CategoriesBean;

import java.util.List;

public class CategoriesAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object obj) {
        bindCategory(helper, (CategoriesBean) obj);
    }

    public CategoriesAdapter(Context context, List<CategoriesBean> list) {
        super(R.layout.custom_like_item, list);
        // Stores the context in the base adapter's mContext, which bindCategory uses for every
        // resource lookup.
        this.mContext = context;
    }

    protected void bindCategory(BaseViewHolder helper, CategoriesBean categoriesBean) {
        TextView textView = (TextView) helper.getView(R.id.tv_category);
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_content);
        textView.setText(categoriesBean.value);
        // Checked items get the f03040 corner shape and white text, then return early so the
        // unchecked styling below does not overwrite them.
        if (categoriesBean.checked) {
            relativeLayout.setBackground(this.mContext.getResources().getDrawable(R.drawable.shape_corner_3_f03040));
            textView.setTextColor(this.mContext.getResources().getColor(R.color.white));
            return;
        }
        relativeLayout.setBackground(this.mContext.getResources().getDrawable(R.drawable.shape_corner_3_e0ddd5));
        textView.setTextColor(this.mContext.getResources().getColor(R.color.black));
    }
}
