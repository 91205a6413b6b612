/*
 * Renders the replies on the single-comment screen, one row per reply. Each row has a reply action
 * that opens ReportDialog, an avatar that opens the author's personal center, and a like label.
 * The like label flips the bean's star through SingleStarClickListener, which sends the request;
 * SingleStarCallback then adjusts the count and refreshes the list. bookId and chapterId arrive
 * through setters after construction, and likes are ignored until bookId is non-empty.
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
import cn.lannenia.novel.comment.dialog.ReportDialog;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.netunit.bean.CommentsListRepliesBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChapterSingleCommentInfoAdapter extends BaseQuickAdapter<CommentsListRepliesBean, BaseViewHolder> {
    Activity activity;
   /**
    * Passed unchanged as the last argument to every ReportDialog this adapter opens.
    */
   private String source;

    String chapterId;
    String bookId;

    public ChapterSingleCommentInfoAdapter(Activity activity, List<CommentsListRepliesBean> list,String source) {
        super(R.layout.book_community_chapter_comment_information_item, list);
        this.activity = activity;
      this.source=source;
    }


    /**
     * Must be called with a non-empty id before likes work, because SingleStarClickListener
     * returns early while bookId is empty.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Forwarded unchecked in each like request; a null chapterId is sent as null.
     */
    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsListRepliesBean comment) {
        CustomETImageView head = helper.getView(R.id.author_avater_iv);
        head.setShape(ETImageView.ImageShape.CIRCLE);
        TextView nameTV = helper.getView(R.id.auth_name_tv);
        TextView contentTV = helper.getView(R.id.comment_title_tv);
        TextView timeTV = helper.getView(R.id.gone_time_tv);
        TextView praiseTV = helper.getView(R.id.praise_tv);
        ImageView reviewImg = helper.getView(R.id.reviewing_img);
        TextView reply=helper.getView(R.id.reply_tv);
        reply.setVisibility(View.VISIBLE);

        if (comment.status == 0) {
            reviewImg.setVisibility(View.VISIBLE);
        } else {
            reviewImg.setVisibility(View.GONE);
        }

        head.loadImage(comment.avatar, R.drawable.default_head_88);

        nameTV.setText(comment.nickname);
        contentTV.setText(comment.content);
        timeTV.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(comment.create_time));
        praiseTV.setText(comment.counter_star+"");

        // Opens ReportDialog with the reply's text, comment id and author uid as strings, plus
        // this adapter's source.
        reply.setOnClickListener(new View.OnClickListener() {
          @Override
         public void onClick(View v) {
            new ReportDialog(activity, true, comment.content, comment.comment_id + "", comment.uid + "",source).show();
           }
        });


        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.start(activity,""+comment.uid);
            }
        });
        //点赞
        final boolean[] isPraiseComment = {false};
        // The listener toggles comment.star before the request. notifyDataSetChanged in the
        // callback rebinds this row, and the branch below then redraws the icon and colour from
        // the updated star.
        praiseTV.setOnClickListener(new SingleStarClickListener(this,isPraiseComment, comment));
        Drawable praiseDrawable;
        if (comment.star == 1) {
            praiseDrawable = activity.getResources().getDrawable(R.drawable.yilike_icon);
            praiseTV.setTextColor(activity.getResources().getColor(R.color.secondary_font));
        } else {
            praiseDrawable = activity.getResources().getDrawable(R.drawable.like_icon_weidainji);
            praiseTV.setTextColor(activity.getResources().getColor(R.color.primary_font));
        }

        praiseTV.setCompoundDrawablesWithIntrinsicBounds(praiseDrawable, null, null, null);

        praiseTV.setText(comment.counter_star + "");


    }
}
