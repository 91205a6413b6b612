/*
 * Shows plain BookBean entries in the item_book layout and sends a show statistic each time a row
 * is attached to the window. Reporting reads its own books list and the module and source names,
 * which setData fills. Nothing is reported until setData has run.
 */
package cn.lannenia.novel.module.bookcity;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistic;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.BookBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BooksAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    /**
     * Separate from the list given to the constructor. Positions in onViewAttachedToWindow are
     * looked up here.
     */
    private List<BookBean> books;
    private String moduleName;
    private String sourceName;

    public BooksAdapter(Context context, List<BookBean> data) {
        super(R.layout.item_book, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final BookBean item) {
        CustomETImageView thumb = (CustomETImageView) helper.getView(R.id.iv_cover);
        String number;
        int counterNum = item.word_count;
        // Integer division with trailing padding: 25000 gives "2万字  " and 640 gives "640字  ".
        if (counterNum >= 10000) {
            number = item.word_count / 10000 + "万字  ";
        } else if (counterNum >= 1000) {
            number = item.word_count / 1000 + "千字  ";
        } else if (counterNum < 1000) {
            number = item.word_count + "字  ";
        } else {
            number = "";
        }
        thumb.loadImage(item.cover, R.drawable.cover_default);
        helper.setText(R.id.tv_book_name, item.display_name);
        helper.setText(R.id.tv_book_position, item.author +
                "  " + number +
                "  " + item.category_name +
                "  " + (item.completed ? "已完结" : "连载中"));
        helper.setText(R.id.tv_introduction, item.brief);
        // Passing false to setGone hides the dislike button entirely.
        helper.setGone(R.id.iv_dislike, false);
    }

    @Override
    public void onViewAttachedToWindow(final BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // getAdapterPosition may be -1 when the holder is not bound to a position, and the range
        // check then skips the report. Position 3 gives slot "-1.1.3", and mask_book_id is
        // inserted unquoted through %1s.
        int position = holder.getAdapterPosition();
        if (books != null && position < books.size() && position >= 0) {
            BookBean book = books.get(position);
            DmpStatistic.reportShow(moduleName, sourceName, "-1.1." + position,
                                       String.format("{\"novel_id\":%1s}", book.mask_book_id));
        }
    }

    public void setData(List<BookBean> books, String moduleName, String sourceName) {
        this.books = books;
        this.moduleName = moduleName;
        this.sourceName = sourceName;
    }
}
