/*
 * Binds each reply under a paragraph comment to a row showing avatar, name, text, time, like state
 * and count. Row listeners and their callbacks read the activity, ids and popup dialog held here
 * directly, and call notifyDataSetChanged after a change. Each bind creates a fresh lock array.
 * The same array goes to the like view's StarClickListener and to the reply view's
 * CommentClickListener, so both ways of liking one row share one in-flight guard.
 */
package cn.lannenia.novel.module.community;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.module.reader.ReaderConfig;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class ParagraphCommentReplyAdapter extends BaseQuickAdapter<ParagraphsBean.ParagraphPreviewRepliesBean, BaseViewHolder> {

    Activity activity;
    String bookId;
    String chapterId;
    String paragraphId;
    /**
     * CommentClickListener closes this dialog, when it is non-null and showing, before acting on a
     * tap.
     */
    Dialog popupDialog;
    public ParagraphCommentReplyAdapter(Activity activity, Dialog popupDialog, List<ParagraphsBean.ParagraphPreviewRepliesBean> list, String bookId, String chapterId, String paragraphId) {
        super(R.layout.item_paragraph_comment_reply, list);
        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.paragraphId = paragraphId;
        this.popupDialog = popupDialog;
    }

    /**
     * Only when true are the reader theme settings consulted; otherwise rows get the day
     * background and keep the layout's text colours.
     */
    private boolean nightMode;

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParagraphsBean.ParagraphPreviewRepliesBean reply) {
        CustomETImageView avatar = helper.getView(R.id.iv_pic);
        View rlContainer = helper.getView(R.id.rl_container);
        avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The reply's uid is passed to the personal centre as a string.
                PersonalCenterActivity.start(activity, reply.uid + "");
            }
        });
        avatar.setShapeType(ETImageView.ShapeType.CIRCLE);
        TextView userName = helper.getView(R.id.tv_user_name);
        TextView comment_content = helper.getView(R.id.tv_comment_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView comment = helper.getView(R.id.tv_reply);
        final TextView like = helper.getView(R.id.tv_like);
        if (nightMode) {
            // Night colours apply when the read theme is 1 or the reader is in night theme;
            // otherwise the day reply colours are set explicitly on every text view.
            if (ReaderConfig.getInstance(activity).getReadTheme() == 1 || ReaderConfig.getInstance(activity).isNightTheme()) {
                rlContainer.setBackground(activity.getResources().getDrawable(R.color.comment_reply_bg_night));
                userName.setTextColor(activity.getResources().getColor(R.color.reader_comment_text_night));
                comment.setTextColor(activity.getResources().getColor(R.color.reader_comment_text_night));
                tv_time.setTextColor(activity.getResources().getColor(R.color.reader_comment_text_night));
                comment_content.setTextColor(activity.getResources().getColor(R.color.reader_comment_text_night));
                like.setTextColor(activity.getResources().getColor(R.color.reader_comment_text_night));
            } else{
                rlContainer.setBackground(activity.getResources().getDrawable(R.color.comment_reply_bg));
                userName.setTextColor(activity.getResources().getColor(R.color.comment_reply_text));
                comment.setTextColor(activity.getResources().getColor(R.color.comment_reply_sub_text));
                tv_time.setTextColor(activity.getResources().getColor(R.color.comment_reply_sub_text));
                comment_content.setTextColor(activity.getResources().getColor(R.color.comment_reply_text));
                like.setTextColor(activity.getResources().getColor(R.color.comment_reply_sub_text));
            }
        } else {
            // In day mode only the background is set, so text colours come from the layout, apart
            // from the like view, which is coloured below.
            rlContainer.setBackground(activity.getResources().getDrawable(R.color.comment_reply_bg));
        }
        final ImageView ivRedDot = helper.getView(R.id.iv_red_point);
        Drawable drawable;
        // Like styling runs after the theme colours, so the like view always reflects star: 1
        // shows the checked icon and liked colour, any other value the normal icon and sub-text
        // colour.
        if (reply.star == 1) { // 点赞了
            drawable = activity.getResources().getDrawable(R.mipmap.icon_like_checked);
            like.setTextColor(activity.getResources().getColor(R.color.comment_liked_text));
        } else {
            drawable = activity.getResources().getDrawable(R.mipmap.icon_like_normal);
            like.setTextColor(activity.getResources().getColor(R.color.comment_reply_sub_text));
        }
        // The icon goes on the left of the count text, sized to its intrinsic bounds.
        like.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        like.setText(reply.counter_star + "");
        avatar.loadImage(reply.avatar, R.mipmap.reply_avatar_placeholder);
        userName.setText(reply.nickname);
        comment_content.setText(reply.content);
        // create_time is parsed with Long.valueOf and formatted as epoch milliseconds, e.g.
        // yyyy-MM-dd HH:mm; a non-numeric value throws NumberFormatException during binding.
        tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(reply.create_time)));
        if (reply.status == 0) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
        ivRedDot.setVisibility(View.GONE);
        // 两个监听共用，防止重复点赞请求
        final boolean[] lock = new boolean[]{false};
        // Listeners are set on every bind, so a reused row view gets listeners bound to the
        // current reply and a new lock.
        like.setOnClickListener(new StarClickListener(this,lock,reply, like));


        // The reply view shows a single space as text; the tap opens the reply flow with the same
        // lock and like view as the like listener.
        comment.setText(" ");
        comment.setOnClickListener(new CommentClickListener(this, reply, lock, like));
    }
}
