/*
 * Binds a book's chapter list into rows styled by the reader theme and night setting from
 * ReaderPrefs, and each row calls the ChapterSelectListener with its chapter when tapped. The row
 * holding the list's current first chapter also shows a header with the book name, the chapter
 * total and a sort button. Tapping that header reverses the shared chapter list in place and
 * rebinds every row, so the header moves to the new first row. The reversed flag lives on the
 * adapter and is read by bindSortButton on every bind, which keeps the button label in step with
 * the list order.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.book.ui.BookDirActivity.ChapterSelectListener;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.netunit.bean.ChapterListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * 目录适配器
 */

public class DirListAdapter extends BaseQuickAdapter<ChapterListBean.ChapterBean, BaseViewHolder> {

    private Context context;
    /**
     * Same list object given to the base adapter, so reversing it here reorders what the adapter
     * displays.
     */
    private List<ChapterListBean.ChapterBean> chapters;
    private ChapterSelectListener listener;
    /**
     * Current sort direction; false means the list is in the order it was received.
     */
    private boolean reversed = false;
    public DirListAdapter(Context context, List<ChapterListBean.ChapterBean> beanList, ChapterSelectListener listener){
        super(R.layout.chapter_item, beanList);
        this.chapters = beanList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterListBean.ChapterBean chapter) {
        RelativeLayout head_book_detail_Rly = helper.getView(R.id.head_book_detail_Rly);
        RelativeLayout dir_item_Rly = helper.getView(R.id.dir_item_Rly);
        // Each bind replaces the listener, so a recycled row reports the chapter it now shows.
        dir_item_Rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChapterSelected(chapter);
            }
        });
        TextView chapter_title_txt = helper.getView(R.id.chapter_title_txt);
        TextView all_chapter_txt = helper.getView(R.id.all_chapter_txt);
        TextView catalog_sort_txt = helper.getView(R.id.catalog_sort_txt);
        TextView book_detail_name_txt = helper.getView(R.id.book_detail_name_txt);
        ImageView lockImageView = helper.getView(R.id.dir_item_lock_img);
        ReaderPrefs.getInstance(context).isNight();
        // Checks run in order, so theme 1 or night mode wins over the other themes; a theme value
        // other than 0 to 3 leaves whatever colors a recycled row already had.
        if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
            chapter_title_txt.setTextColor(context.getResources().getColor(R.color.reader_cool_lock_color));
            all_chapter_txt.setTextColor(context.getResources().getColor(R.color.reader_cool_lock_color));
            book_detail_name_txt.setTextColor(context.getResources().getColor(R.color.reader_cool_lock_color));
            lockImageView.setImageResource(R.drawable.reader_book_lock_icon_black);
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0 || ReaderPrefs.getInstance(context).getReaderTheme() == 3){
            chapter_title_txt.setTextColor(context.getResources().getColor(R.color.text_color_ff6a00));
            all_chapter_txt.setTextColor(context.getResources().getColor(R.color.text_color_ff6a00));
            book_detail_name_txt.setTextColor(context.getResources().getColor(R.color.text_color_ff6a00));
            lockImageView.setImageResource(R.drawable.reader_book_lock_icon_white);
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
            chapter_title_txt.setTextColor(context.getResources().getColor(R.color.recharge_page_shadow_color));
            all_chapter_txt.setTextColor(context.getResources().getColor(R.color.recharge_page_shadow_color));
            book_detail_name_txt.setTextColor(context.getResources().getColor(R.color.recharge_page_shadow_color));
            lockImageView.setImageResource(R.drawable.reader_book_lock_icon_yellow);
        }

        // The header follows whichever chapter is first right now, matched by mask_chapter_id;
        // with 120 chapters that row shows "共120章" (120 chapters in total).
        if (chapter.mask_chapter_id.equals(chapters.get(0).mask_chapter_id)) {
            head_book_detail_Rly.setVisibility(View.VISIBLE);
            book_detail_name_txt.setText(chapter.book_name);
            all_chapter_txt.setText("共" + chapters.size() + "章");
        } else {
            head_book_detail_Rly.setVisibility(View.GONE);
        }
        bindSortButton(catalog_sort_txt); // 目录反序

        // Toggles the direction, updates the button, then reverses the list and calls
        // notifyDataSetChanged so every row rebinds, including the header check above.
        head_book_detail_Rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reversed) {
                    reversed = false;
                } else {
                    reversed = true;
                }
                bindSortButton(catalog_sort_txt);
                Collections.reverse(chapters);
                notifyDataSetChanged();
            }
        });


        chapter_title_txt.setText(trimText(chapter.chapter_name));
        if (chapter.isSelect()) {
            chapter_title_txt.setTextColor(context.getResources().getColor(R.color.text_color_ff6a00));
            chapter_title_txt.getPaint().setFakeBoldText(true);
        } else {
            // An unselected title copies the theme color just applied to all_chapter_txt, so it
            // follows the same theme branch.
            chapter_title_txt.setTextColor(all_chapter_txt.getCurrentTextColor());
            chapter_title_txt.getPaint().setFakeBoldText(false);
        }
        // The lock icon appears only when has_lock is exactly 1.
        if (chapter.has_lock == 1){
            lockImageView.setVisibility(View.VISIBLE);
        } else {
            lockImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets icon, padding and label for the current direction: "逆序" (reverse) with the sort_revert
     * icon when reversed, otherwise "正序" (forward) with sort_optimal.
     */
    private void bindSortButton(TextView button) {
        if (reversed) {
            button.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.sort_revert), null, null, null);
            button.setCompoundDrawablePadding(5);
            button.setTextColor(context.getResources().getColor(R.color.text_color_ff6a00));
            button.setText("逆序");
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.sort_optimal), null, null, null);
            button.setCompoundDrawablePadding(5);
            button.setTextColor(context.getResources().getColor(R.color.text_color_ff6a00));
            button.setText("正序");
        }
    }

    // 去除内容首尾的空格
    public static String trimText(String content) {
        // Null or empty input yields "" rather than null.
        if (content == null || "".equals(content)) {
            return "";
        }
        content = content.replaceAll("^[　  \\s]*", "");
        content = content.replaceAll("[　  \\s]*$", "");
        return content;
    }

}
