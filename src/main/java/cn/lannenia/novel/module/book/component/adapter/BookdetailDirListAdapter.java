/*
 * Binds each chapter to a row whose tap hands that chapter to the ChapterSelectListener given at
 * construction. The selected chapter is drawn red and fake-bold, and the others are drawn in
 * text_1. Names pass through trimChapterName first, which strips leading and trailing whitespace,
 * including ideographic spaces.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.book.ui.BookDirActivity;
import cn.lannenia.novel.netunit.bean.ChapterListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 书籍目录列表
 */

public class BookdetailDirListAdapter extends BaseQuickAdapter<ChapterListBean.ChapterBean, BaseViewHolder> {

    private Context context;
    private BookDirActivity.ChapterSelectListener chapterListener;

    public BookdetailDirListAdapter(Context context, List<ChapterListBean.ChapterBean> data, BookDirActivity.ChapterSelectListener chapterListener) {
        super(R.layout.bookdetail_dir_list_item, data);
        this.context = context;
        this.chapterListener = chapterListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterListBean.ChapterBean item) {
        // Reattached on every bind so a recycled row reports the chapter it now shows.
        RelativeLayout rl_item = helper.getView(R.id.rl_item);
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapterListener.onChapterSelected(item);
            }
        });
        TextView textView = (TextView) helper.getView(R.id.tv_gator);
        textView.setTextColor(context.getResources().getColor(R.color.text_1));
        // Both colour and bold are set in each branch, so a recycled row never keeps an earlier
        // selection style.
        if (item.isSelect()) {
            textView.setTextColor(context.getResources().getColor(R.color.app_red_FC5C53));
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.text_1));
            textView.getPaint().setFakeBoldText(false);
        }
        String name = trimChapterName(item.chapter_name);
        textView.setText(name);

    }

    /**
     * 过滤特殊符号
     **/
    public static String trimChapterName(String str) {
        // Null or empty input returns "".
        String dest = "";
        if (str != null && !"".equals(str)) {
            Pattern pattern = Pattern.compile("^[\u3000 \\s]*");
            Matcher matcher = pattern.matcher(str);
            dest = matcher.replaceAll("");
            pattern = Pattern.compile("[\u3000 \\s]*$");
            matcher = pattern.matcher(dest);
            dest = matcher.replaceAll("");
        }
        return dest;
    }

}
