/*
 * Lists a chapter's paragraphs, each with its text, a nested list of preview comments and a row
 * for loading more. convert builds a fresh ParagraphCommentAdapter for each row. It hands the
 * row's bean and more row to a MoreCommentsClickListener, whose callback appends pages to that
 * same bean and rebinds through this adapter.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zly.widget.CollapsedTextView;

import java.util.List;

public class ParagraphAdapter extends BaseQuickAdapter<ParagraphsBean.ParagraphsInfoBeans, BaseViewHolder> {

    Activity activity;
    String bookId;
    String chapterId;
    /**
     * Holds the comment adapter created by the latest convert call; MoreCommentsCallback notifies
     * it after appending comments.
     */
    ParagraphCommentAdapter commentAdapter;


    public ParagraphAdapter(Activity activity, List<ParagraphsBean.ParagraphsInfoBeans> data, String bookId, String chapterId) {
        super(R.layout.item_paragraph, data);
        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }


    @Override
    protected void convert(BaseViewHolder helper, ParagraphsBean.ParagraphsInfoBeans dataBean) {
        CollapsedTextView tv_paragraph = (CollapsedTextView) helper.getView(R.id.tv_paragraph);
        if (!TextUtils.isEmpty(dataBean.paragraph)) {
            // Full-width spaces become ASCII spaces because String.trim only strips characters up
            // to U+0020, so a paragraph indented with two full-width spaces is trimmed to start at
            // its first word. The replacement is written back into the bean.
            dataBean.paragraph = dataBean.paragraph.replace('　', ' ');
        }
        tv_paragraph.setText(TextUtils.isEmpty(dataBean.paragraph) ? "" : dataBean.paragraph.trim());

        RelativeLayout view_more_replies = (RelativeLayout) helper.getView(R.id.view_more_replies);
        RecyclerView recyclerView = helper.getView(R.id.rv_comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        commentAdapter = new ParagraphCommentAdapter(activity, null, bookId, chapterId, dataBean.paragraph_id + "");
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setNewData(dataBean.preview_comments);
        // The more row shows while the total count exceeds what has been loaded: 7 comments with 3
        // previews shows it, and 3 with 3 hides it.
        if (dataBean.counter_comment > dataBean.preview_comments.size()) {
            view_more_replies.setVisibility(View.VISIBLE);
        } else {
            view_more_replies.setVisibility(View.GONE);
        }
        // Turns off nested scrolling so the inner comment list moves with the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        //更多评论
        view_more_replies.setOnClickListener(new MoreCommentsClickListener(this, dataBean, view_more_replies));
    }


}
