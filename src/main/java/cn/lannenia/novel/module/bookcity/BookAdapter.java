/*
 * Binds book entries into the shared book row layout and reports a view event each time a row is
 * attached to the window. convert builds the author line from the author, a rounded word count,
 * the category and a completed or ongoing label. setData supplies a separate list plus the module
 * and category codes that onViewAttachedToWindow reports with, so no view is reported until
 * setData has been called.
 */
package cn.lannenia.novel.module.bookcity;

import android.content.Context;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.BookBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

    private Context context;
    private String moduleCode;
    private String categoryId;
    /**
     * Filled only by setData and used only for view reporting, so it may differ in length from the
     * adapter's own data.
     */
    private List<BookBean> books;

    public BookAdapter(Context context, List<BookBean> data) {
        super(R.layout.base_book_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BookBean item) {
        CustomETImageView imgBook = holder.getView(R.id.img_book);
        String suffixWords = "";
        // Integer division rounds down: 25000 gives "2万字", 3500 gives "3千字", 800 gives "800字";
        // each form keeps two trailing spaces.
        if (item.word_count >= 10000) {
            suffixWords = item.word_count / 10000 + "万字" + "  ";
        } else if (item.word_count >= 1000) {
            suffixWords = item.word_count / 1000 + "千字" + "  ";
        } else if (item.word_count < 1000) {
            suffixWords = item.word_count + "字" + "  ";
        }
        imgBook.loadImage(item.cover, R.mipmap.img_book_default);
        holder.setText(R.id.tv_book_name, item.display_name)
                .setText(R.id.tv_author, item.author + "  " + suffixWords + "  " + item.category_name + "  " + (item.completed ? "已完结" : "连载中"))
                .setText(R.id.tv_content, item.brief)
                .setGone(R.id.iv_delete, false);

    }

    public void setData(List<BookBean> books, String moduleCode, String categoryId) {
        this.books = books;
        this.moduleCode = moduleCode;
        this.categoryId = categoryId;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        // The position may be RecyclerView.NO_POSITION (-1) or lie past the end of the separate
        // reporting list, so both bounds are checked before get.
        if (books != null && position < books.size() && position >= 0) {
            BookBean item = books.get(position);
            // The element label is "-1.1." plus the row index, for example "-1.1.4", and the book
            // id is written into a one-key JSON string.
            PeacockEventReporter.reportSimpleView(moduleCode, categoryId, "-1.1." + position, String.format("{\"novel_id\":%1s}", item.mask_book_id));
        }
    }
}
