/*
 * Renders recommendation rows from base_book_item. Each row gets a rounded cover, the title, the
 * brief with whitespace removed, an optional label and a meta line built from reader text, kind,
 * category and formatted word count. The delete icon is tagged "dislike" and registered for child
 * clicks. Every bind also queues a ShelfExposureRunnable on a single background thread. That
 * runnable reads bookList, md and categoryId, which only setData assigns; bookList is a separate
 * field from the data given to the constructor.
 */
package cn.lannenia.novel.module.bookcity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.RecommendApi;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class ShelfRecommendAdapter2 extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {
    /**
     * Read by the exposure thread and null until setData runs.
     */
    List<ShelfRecommentBean.ShelfRecommentBeans> bookList;
    private Context context;
    String md;
    String categoryId;

    public ShelfRecommendAdapter2(Context context, List<ShelfRecommentBean.ShelfRecommentBeans> books) {
        super(R.layout.base_book_item, books);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Queued on every bind, so scrolling back to a row reports another view. The bean's
        // postToServer flag keeps rec_show to one send.
        executor.execute(new ShelfExposureRunnable(this, position));
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelfRecommentBean.ShelfRecommentBeans item) {
        bindBookItem(helper, item);
    }

    /**
     * With a single worker thread, exposure tasks run one at a time in bind order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Called from the exposure thread, not the UI thread.
     */
    final void reportEvent(final String data) {
        RecommendApi.reportRecommendEventSilently(context, data);
    }

    protected void bindBookItem(BaseViewHolder helper, ShelfRecommentBean.ShelfRecommentBeans item) {
        CustomETImageView cover = (CustomETImageView) helper.getView(R.id.img_book);
        cover.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        cover.setRoundedRadius(8);
        LinearLayout ll = (LinearLayout) helper.getView(R.id.ll_head);
        String countStr = "";
        // Integer division drops the remainder. For example, 25000 becomes "2万字", 3500 becomes
        // "3千字" and 800 becomes "800字". The last test always holds when reached, so negative
        // counts take that branch too.
        if (item.word_count >= 10000)
            countStr = (item.word_count / 10000) + "万字";
        else if (item.word_count >= 1000)
            countStr = (item.word_count / 1000) + "千字";
        else if (item.word_count < 1000)
            countStr = item.word_count + "字";

        // When hideSelf is set, the head section is removed from layout instead of being left as
        // blank space.
        if (item.hideSelf) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
        }
        cover.loadImage(item.cover, R.mipmap.img_book_default);
        String brief = item.brief;
        if (brief != null && !brief.equals("")) {
            // Removes every whitespace character, including spaces, tabs and line breaks. A null
            // or empty brief is passed on unchanged.
            brief = Pattern.compile("\\s*|\t|\r|\n").matcher(brief).replaceAll("");
        }
        helper.setText(R.id.tv_book_name, item.item_title).setText(R.id.tv_content, brief);
        // BookCityChildClickListener looks for this tag. addOnClickListener makes taps on the icon
        // arrive as child clicks.
        helper.setTag(R.id.iv_delete, "dislike");
        helper.addOnClickListener(R.id.iv_delete);
        TextView label = (TextView) helper.getView(R.id.iv_mark_center);
        // The label is shown only when it is non-empty.
        if (!TextUtils.isEmpty(item.label)) {
            label.setVisibility(View.VISIBLE);
            label.setText(item.label);
        } else {
            label.setVisibility(View.GONE);
        }

        ImageView audioImg = (ImageView) helper.getView(R.id.iv_audio);
        TextView flags = (TextView) helper.getView(R.id.tv_author);

        // An audio item with a category shows the audio icon, source, episode count and category.
        // An audio item without a category uses the book format. With an empty item_kind, the
        // spacing between category and count is wider. A non-null counter_reader_desc is always
        // put first, followed by four spaces.
        if (!TextUtils.isEmpty(item.item_kind)) {
            if ("audio".equals(item.item_kind)) {
                if (item.category_name != null) {
                    audioImg.setVisibility(View.VISIBLE);
                    flags.setText((item.counter_reader_desc == null ? "" : item.counter_reader_desc + "    ")
                            + "内容来自" + item.merchant_name + "    " + item.chapter_count + "集    " + item.category_name);
                } else {
                    audioImg.setVisibility(View.GONE);
                    flags.setText((item.counter_reader_desc == null ? "" : item.counter_reader_desc + "    ")
                            + item.category_name + "  " + countStr + "    ");
                }
            } else {
                audioImg.setVisibility(View.GONE);
                flags.setText((item.counter_reader_desc == null ? "" : item.counter_reader_desc + "    ")
                        + item.category_name + "  " + countStr + "    ");
            }
        } else {
            audioImg.setVisibility(View.GONE);
            flags.setText(
                    (item.counter_reader_desc == null ? "" : item.counter_reader_desc + "    ") + item.category_name + "    " + countStr + "  ");
        }
    }

    /**
     * Supplies the list and codes that ShelfExposureRunnable reads. Until this runs, exposure
     * tasks do nothing.
     */
    public void setData(List<ShelfRecommentBean.ShelfRecommentBeans> books, String md, String categoryId) {
        this.bookList = books;
        this.md = md;
        this.categoryId = categoryId;
    }
}
