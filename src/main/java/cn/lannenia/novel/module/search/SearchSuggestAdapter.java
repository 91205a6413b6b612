/*
 * Binds search-as-you-type suggestions into single text rows, each with a leading icon that marks
 * the kind of suggestion. Authors get the author icon and audiobook gets the audio icon. Any other
 * type, including an empty or null one, gets the novel icon, and the name is then set as the row
 * text.
 */
package cn.lannenia.novel.module.search;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.SearchSuggestBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchSuggestAdapter extends BaseQuickAdapter<SearchSuggestBean.SearchSuggest, BaseViewHolder> {

    private Activity activity;

    public SearchSuggestAdapter(Activity activity, List<SearchSuggestBean.SearchSuggest> items) {
        super(R.layout.item_search_relation_layout, items);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchSuggestBean.SearchSuggest item) {
        TextView mName = baseViewHolder.getView(R.id.tv_name);
        // TextUtils.isEmpty also accepts null, so a missing type falls through to the novel icon
        // in the outer else.
        if (!TextUtils.isEmpty(item.search_item_type)) {
            if ("author".equals(item.search_item_type)) {
                mName.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_searchre_auther), null, null, null);
            } else if ("audiobook".equals(item.search_item_type)) {
                mName.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_searchre_audio), null, null, null);
            } else {
                mName.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_searchre_xiaoshuo), null, null, null);
            }
        } else {
            mName.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.icon_searchre_xiaoshuo), null, null, null);
        }
        mName.setText(item.name);
    }

    /**
     * Only delegates to the base class; no impression is logged for suggestion rows.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
}
