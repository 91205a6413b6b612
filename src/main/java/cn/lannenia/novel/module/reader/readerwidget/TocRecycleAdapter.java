/*
 * Binds the chapter rows of a book's table of contents in a RecyclerView. Text color, the lock
 * icon and the sort label follow the reader theme and night mode read from ReaderPrefs. Tapping a
 * row's main area hands its chapter to the ChapterClickListener. Tapping the header flips the
 * reversed flag, reverses the shared chapter list in place and rebinds every row. The chapters
 * field and the adapter's data are the same list given to the constructor, so the first-row check
 * and the chapter count follow its current order.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.ChapterListView;
import cn.lannenia.novel.netunit.bean.ChapterListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.List;

public class TocRecycleAdapter extends BaseQuickAdapter<ChapterListBean.ChapterBean, BaseViewHolder> {
    /**
     * Records whether the list is currently shown reversed. Only the header click changes it, and
     * updateSortButton reads it to choose the icon and label.
     */
    private boolean reversed = false;
    private Context context;
    private List<ChapterListBean.ChapterBean> chapters;
    /**
     * Supplied by the caller and invoked with the bound chapter whenever a row's main area is
     * tapped.
     */
    private ChapterListView.ChapterClickListener listener;

    public TocRecycleAdapter(Context context, List<ChapterListBean.ChapterBean> list, ChapterListView.ChapterClickListener clickListener) {
        super(R.layout.item_toc, list);
        // Keeps the same reference that BaseQuickAdapter uses as its data, so Collections.reverse
        // on chapters reorders what the RecyclerView shows without copying.
        chapters = list;
        this.context = context;
        listener = clickListener;
    }

    /**
     * Runs for each row on first display, on scrolling and after notifyDataSetChanged. Listeners,
     * colors, bold state and lock visibility are therefore reset here on each call instead of
     * relying on a recycled view's previous state.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ChapterListBean.ChapterBean item) {
        final RelativeLayout headerView = helper.getView(R.id.rl_book_header);
        RelativeLayout mainView = helper.getView(R.id.rl_book_main);
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the item captured at bind time. After a reverse the rebind attaches
                // whichever chapter now sits at that position.
                listener.onChapterClick(item);
            }
        });


        final TextView tvBookContentPrice = helper.getView(R.id.tv_book_content_price);

        final TextView tvBookContentTopBook = helper.getView(R.id.tv_book_content_top_book);
        final TextView tvBookContentTopChapterCount = helper.getView(R.id.tv_book_content_top_chapter_count);

        final TextView tvTocSort = helper.getView(R.id.tocTvSort);

        final ImageView ivIsLocked = helper.getView(R.id.iv_is_locked);

        ReaderPrefs.getInstance(context).isNight();
        // Night mode or theme 1 is checked first, so night mode overrides themes 0, 2 and 3.
        // Themes 0 and 3 share one color, and theme 2 has its own. Any other theme value outside
        // night mode leaves the recycled row's previous colors and icon.
        if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
            //黑夜
            tvBookContentPrice.setTextColor(context.getResources().getColor(R.color.reader_color_night_self_text_color));

            tvBookContentTopBook.setTextColor(context.getResources().getColor(R.color.reader_color_night_self_text_color));
            tvBookContentTopChapterCount.setTextColor(context.getResources().getColor(R.color.reader_color_night_self_text_color));

            ivIsLocked.setImageResource(R.drawable.reader_ic_locked_night);
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0 || ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
            tvBookContentPrice.setTextColor(context.getResources().getColor(R.color.reader_color_text));

            tvBookContentTopBook.setTextColor(context.getResources().getColor(R.color.reader_color_text));
            tvBookContentTopChapterCount.setTextColor(context.getResources().getColor(R.color.reader_color_text));

            ivIsLocked.setImageResource(R.drawable.reader_ic_locked);
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
            tvBookContentPrice.setTextColor(context.getResources().getColor(R.color.reader_map_read_text_color));

            tvBookContentTopBook.setTextColor(context.getResources().getColor(R.color.reader_map_read_text_color));
            tvBookContentTopChapterCount.setTextColor(context.getResources().getColor(R.color.reader_map_read_text_color));

            ivIsLocked.setImageResource(R.drawable.reader_ic_locked_read_map);
        }

        //是书籍的第一章
        if (item.mask_chapter_id.equals(chapters.get(0).mask_chapter_id)) {
            headerView.setVisibility(View.GONE);
            // Only the row whose mask_chapter_id matches chapters.get(0) gets the book name and
            // count. After a reverse, index 0 holds the last chapter, so that row receives them
            // instead. A list of 120 chapters shows "共120章".
            tvBookContentTopBook.setText(item.book_name);
            tvBookContentTopChapterCount.setText("共" + chapters.size() + "章");
        } else {
            headerView.setVisibility(View.GONE);
        }

        // Refreshed on each bind so the label matches reversed, even for rows bound after a
        // toggle.
        updateSortButton(tvTocSort);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the list order change together in this handler, so they stay in
                // step as long as nothing else reverses the list.
                if (reversed) {
                    reversed = false;
                } else {
                    reversed = true;
                }
                updateSortButton(tvTocSort);
                // Reverses the shared list in place. A full notifyDataSetChanged follows because
                // every row's position changes and no per-item change is signalled.
                Collections.reverse(chapters);
                notifyDataSetChanged();
            }
        });
        // Chapter titles lose leading and trailing spaces, including full-width ones, before
        // display.
        tvBookContentPrice.setText(trimSpaces(item.chapter_name));


        // Selected and unselected rows receive the same theme color. They differ only by fake bold
        // on the title's paint.
        if (item.isSelect()) {
            if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
                //黑夜
                tvBookContentPrice.setTextColor(context.getResources().getColor(R.color.reader_color_night_self_text_color));
            } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0 || ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
                //白天和羊皮纸  一个颜色
                tvBookContentPrice.setTextColor(context.getResources().getColor(R.color.reader_color_text));
            } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
                //护眼
                tvBookContentPrice.setTextColor(context.getResources().getColor(R.color.reader_map_read_text_color));
            }
            tvBookContentPrice.getPaint().setFakeBoldText(true);
        } else {
            if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
                //黑夜
                tvBookContentPrice.setTextColor(context.getResources().getColor(R.color.reader_color_night_self_text_color));
            } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0 || ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
                //白天和羊皮纸  一个颜色
                tvBookContentPrice.setTextColor(context.getResources().getColor(R.color.reader_color_text));
            } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
                //护眼
                tvBookContentPrice.setTextColor(context.getResources().getColor(R.color.reader_map_read_text_color));
            }
            tvBookContentPrice.getPaint().setFakeBoldText(false);
        }
        // A has_lock value of exactly 1 shows the lock icon. Any other value hides it, which also
        // clears a lock icon left on a recycled view.
        if (item.has_lock == 1) {
            ivIsLocked.setVisibility(View.VISIBLE);
        } else {
            ivIsLocked.setVisibility(View.GONE);
        }

    }

    /**
     * Picks the sort icon and text color by the same theme rules as convert, and pads the icon 5
     * pixels from the text. The label reads 逆序 when reversed and 正序 otherwise. When the theme
     * matches no branch, the icon and color stay unchanged, but the text is still set.
     */
    private void updateSortButton(TextView button) {
        if (reversed) {
            if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
                //黑夜
                button.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.reader_ic_toc_msg_positives_night), null, null, null);
                button.setCompoundDrawablePadding(5);
                button.setTextColor(context.getResources().getColor(R.color.reader_color_night_self_text_color));
            } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0 || ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
                button.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.reader_ic_toc_msg_positives), null, null, null);
                button.setCompoundDrawablePadding(5);
                button.setTextColor(context.getResources().getColor(R.color.reader_color_text));
            } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
                button.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.reader_ic_toc_msg_positives_read_map), null, null, null);
                button.setCompoundDrawablePadding(5);
                button.setTextColor(context.getResources().getColor(R.color.reader_map_read_text_color));
            }
            button.setText("逆序");
        } else {
            if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
                //黑夜
                button.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.reader_ic_toc_msg_reverse_night), null, null, null);
                button.setCompoundDrawablePadding(5);
                button.setTextColor(context.getResources().getColor(R.color.reader_color_night_self_text_color));
            } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0 || ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
                button.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.reader_ic_toc_msg_reverse), null, null, null);
                button.setCompoundDrawablePadding(5);
                button.setTextColor(context.getResources().getColor(R.color.reader_color_text));
            } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
                button.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.reader_ic_toc_msg_reverse_read_map), null, null, null);
                button.setCompoundDrawablePadding(5);
                button.setTextColor(context.getResources().getColor(R.color.reader_map_read_text_color));
            }
            button.setText("正序");
        }
    }

    public static String trimSpaces(String IP) { //去除掉首尾的空格
        if (IP == null || "".equals(IP)) {
            return "";
        }
        // The * quantifier with the ^ anchor removes the whole leading run in one pass, so a
        // string made only of these spaces ends up as "".
        IP = IP.replaceAll("^[\\s　 ]*", "");
        IP = IP.replaceAll("[\\s　 ]*$", "");
        return IP;
    }
}
