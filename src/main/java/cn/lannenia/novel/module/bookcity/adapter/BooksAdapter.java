/*
 * Shows books in a grid row layout with the cover, the name, a summary line of author, word count,
 * category and serial status, and the brief. A view event is sent each time a row is attached to
 * the window. Binding uses the adapter's own data, while exposure tracking reads a separate list
 * plus the channel and module values that setBooks supplies; until setBooks is called, no exposure
 * is sent.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import android.content.Context;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.BookBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BooksAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    private List<BookBean> books;
    private String channel;
    private String module;

    /**
     * context is not used; the row layout is fixed.
     */
    public BooksAdapter(Context context, List<BookBean> items) {
        super(R.layout.item_books_grid, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookBean item) {
        CustomETImageView coverImg = helper.getView(R.id.img_book);
        int word_count = item.word_count;
        String textCount = "";
        // Counts are truncated, not rounded: 25000 gives "2万字", 3500 gives "3千字" and 800 gives
        // "800字".
        if (word_count >= 10000) {
            textCount = (word_count / 10000) + "万字  ";
        } else if (word_count >= 1000) {
            textCount = (word_count / 1000) + "千字  ";
        } else if (word_count < 1000) {
            textCount = word_count + "字  ";
        }
        coverImg.setImageUrl(item.cover, R.mipmap.book_cover_placeholder);
        helper.setText(R.id.tv_book_name, item.display_name)
                .setText(R.id.tv_author, item.author + "  " + textCount + "  "
                        + item.category_name + "  "
                        + (item.completed ? "已完结" : "连载中"))
                .setText(R.id.tv_content, item.brief)
                .setGone(R.id.iv_delete,false);

    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        // Exposure indexes the setBooks list by adapter position, so that list must match the
        // adapter's data order; positions that are out of range or negative are skipped.
        if (books == null || position >= books.size() || position < 0) return;
        BookBean book = books.get(position);
        StatisticTracker.trackView(channel, module, "-1.1." + position, String.format("{\"novel_id\":%1s}", book.mask_book_id));
    }

    public void setBooks(List<BookBean> books, String channel, String module) {
        this.books = books;
        this.channel = channel;
        this.module = module;
    }
}
