/*
 * Shows free books in the free_book_item layout, each with a cover, a name, a category name and a
 * selected or unselected mark. It reports a view event whenever a row's view is attached to the
 * window. The list passed in is also kept in items, so the attached position indexes the same list
 * the base adapter was given.
 */
package cn.lannenia.novel.module.bookcity;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.FreeBooksV2Bean;

import java.util.List;

public class FreeBooksAdapter extends BaseQuickAdapter {
    private Context context;
    private List<FreeBooksV2Bean.FreeBooksV2Beans> items;
    private String pageId;
    private String sourceId;

    @Override
    protected void convert(BaseViewHolder helper, Object obj) {
        bindBook(helper, (FreeBooksV2Bean.FreeBooksV2Beans) obj);
    }

     public FreeBooksAdapter(Context context, List<FreeBooksV2Bean.FreeBooksV2Beans> list) {
        super(R.layout.free_book_item, list);
        this.context = context;
        this.items = list;
    }

    /**
     * Loads the cover with a default placeholder image, then sets the mark and the two text views.
     */
    protected void bindBook(BaseViewHolder helper, FreeBooksV2Bean.FreeBooksV2Beans freeBooksV2Beans) {
        ((CustomETImageView) helper.getView(R.id.iv_book_pic)).loadImage(freeBooksV2Beans.item_cover, R.mipmap.img_book_default);
        ImageView imageView = (ImageView) helper.getView(R.id.iv_mark);
        // The mark icon follows the bean's isSelect flag; the adapter keeps no selection state of
        // its own.
        if (freeBooksV2Beans.isSelect) {
            imageView.setImageResource(R.mipmap.icon_aikan_select);
        } else {
            imageView.setImageResource(R.mipmap.icon_aikan_unselect);
        }
        helper.setText(R.id.tv_book_name, freeBooksV2Beans.item_name).setText(R.id.tv_book_author, freeBooksV2Beans.cate_name);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder helper) {
        super.onViewAttachedToWindow(helper);
        int adapterPosition = helper.getAdapterPosition();
        // Skips NO_POSITION (-1) and any position past the end of items. Position 2, for example,
        // reports "1.1.2" with {"novel_id":<item_id>}.
        if (this.items != null && adapterPosition < this.items.size() && adapterPosition >= 0) {
            PeacockEventReporter.reportSimpleView(this.pageId, this.sourceId, "1.1." + adapterPosition, String.format("{\"novel_id\":%1s}", this.items.get(adapterPosition).item_id));
        }
    }
}
