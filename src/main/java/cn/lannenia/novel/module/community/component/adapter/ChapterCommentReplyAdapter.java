/*
 * Renders the preview replies nested under one chapter comment: avatar, name, text, time, review
 * marker and like count. The avatar opens the replier's personal center. The like label sends its
 * own request through ReplyStarClickListener and ReplyStarCallback, rather than handing the tap to
 * the parent list. These read this adapter's activity, bookId and chapterId, and call
 * notifyDataSetChanged when the result arrives.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.netunit.bean.CharpterCommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChapterCommentReplyAdapter extends BaseQuickAdapter<CharpterCommentBean.CharpterPreviewRepliesBean, BaseViewHolder> {
    Activity activity;
    String chapterId;
    String bookId;

    /**
     * bookId and chapterId are not used during binding; ReplyStarClickListener reads them when it
     * posts a like.
     */
    public ChapterCommentReplyAdapter(Activity activity, List<CharpterCommentBean.CharpterPreviewRepliesBean> list, String bookId, String chapterId) {
        super(R.layout.book_community_chapter_comment_reply_item, list);
        this.activity = activity;
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CharpterCommentBean.CharpterPreviewRepliesBean comment) {
        CustomETImageView head = helper.getView(R.id.author_avater_iv);
        head.setShape(ETImageView.ImageShape.CIRCLE);

        TextView nameTV = helper.getView(R.id.auth_name_tv);
        TextView contentTV = helper.getView(R.id.comment_title_tv);
        TextView timeTV = helper.getView(R.id.gone_time_tv);
        TextView praiseTV = helper.getView(R.id.praise_tv);
        ImageView reviewImg = helper.getView(R.id.reviewing_img);
        head.loadImage(comment.avatar, R.drawable.default_head_88);
        // Opens the replier's personal center, with the uid passed as a string.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.start(activity,""+comment.uid);
            }
        });
        nameTV.setText(comment.nickname);
        contentTV.setText(comment.content);

        timeTV.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(comment.create_time));
        if (comment.status == 0) {
            reviewImg.setVisibility(View.VISIBLE);
        } else {
            reviewImg.setVisibility(View.GONE);
        }
        //点赞
        final boolean[] isPraiseReplying = {false};
        // The listener also keeps praiseTV, so its callback can update the count and colour on
        // that view directly.
        praiseTV.setOnClickListener(new ReplyStarClickListener(this,isPraiseReplying, comment,praiseTV));
        TextView gots = helper.getView(R.id.comment_count_tv);
        // Reply rows reuse the comment layout, but replies have no reply count, so that view is
        // hidden.
        gots.setVisibility(View.GONE);
        Drawable praiseDrawable;
        if (comment.star == 1) {
            praiseDrawable = activity.getResources().getDrawable(R.drawable.yilike_icon);
            praiseTV.setTextColor(activity.getResources().getColor(R.color.secondary_font));
        } else {
            praiseDrawable = activity.getResources().getDrawable(R.drawable.like_icon_weidainji);
            praiseTV.setTextColor(activity.getResources().getColor(R.color.primary_font));
        }

        // The clamp writes back into the bean, so a count of -1 is both shown and stored as 0.
        if(comment.counter_star<0){
            comment.counter_star = 0;
        }
        praiseTV.setText("" + comment.counter_star);

        praiseTV.setCompoundDrawablesWithIntrinsicBounds(praiseDrawable, null, null, null);


    }


}
