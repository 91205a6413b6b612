/*
 * Renders search suggestions as single rows. The suggestion name gets a leading icon chosen from
 * search_item_type (author, audiobook or a default), and the second text view is shown only for
 * author suggestions.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.SearchSuggestBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 类描述：搜索关联阅读
 */
public class SearchRelationAdapter extends BaseQuickAdapter<SearchSuggestBean.SearchSuggest, BaseViewHolder> {

    private Activity activity;

    public SearchRelationAdapter(Activity activity, @Nullable List<SearchSuggestBean.SearchSuggest> data) {
        super(R.layout.search_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchSuggestBean.SearchSuggest suggest) {
        TextView name = holder.getView(R.id.book_name);
        TextView cate = holder.getView(R.id.book_author);
        // This view is hidden first on every bind, so a recycled row that showed an author does
        // not leave it visible for other types.
        cate.setVisibility(View.GONE);
        Drawable drawable = null;
        // Null, empty and unrecognised types all fall back to the same default icon.
        if (!TextUtils.isEmpty(suggest.search_item_type)) {
            if ("author".equals(suggest.search_item_type)) {
                drawable = activity.getResources().getDrawable(R.drawable.ic_search_auth);
                cate.setVisibility(View.VISIBLE);
            } else if ("audiobook".equals(suggest.search_item_type)) {
                drawable = activity.getResources().getDrawable(R.drawable.ic_search_sound);
            } else {
                drawable = activity.getResources().getDrawable(R.drawable.ic_search_special_default_cover_new);
            }
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.ic_search_special_default_cover_new);
        }
        name.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        name.setText(suggest.name);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }


}
