/*
 * Binds a list of TagBean into mark_list_item rows. The tv_mark text shows the tag. A selected tag
 * gets the rounded coloured background with white text, and an unselected one gets a white
 * background with social_yuan text.
 */
package cn.lannenia.novel.module.bookcity;

import android.content.Context;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.TagBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TagListAdapter extends BaseQuickAdapter {

    public TagListAdapter(Context context, List<TagBean> list) {
        super(R.layout.mark_list_item, list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a TagBean, or this cast throws.
        bindTag(helper, (TagBean) item);
    }


    protected void bindTag(BaseViewHolder helper, TagBean item) {
        final TextView tagView = (TextView) helper.getView(R.id.tv_mark);
        tagView.setText(item.tag);
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // look of a tag it showed before.
        if (item.isSelect) {
            tagView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_10_ff465f));
            tagView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tagView.setBackground(mContext.getResources().getDrawable(R.color.white));
            tagView.setTextColor(mContext.getResources().getColor(R.color.social_yuan));
        }


    }
}
