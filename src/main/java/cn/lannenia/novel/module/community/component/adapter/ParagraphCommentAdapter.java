/*
 * Binds comments on a paragraph, with each row showing the author's avatar, name, text, time,
 * reply count and like count, plus a nested list of preview replies and a more-replies label.
 * Tapping the row body opens the comment detail screen, and tapping the avatar opens the author's
 * personal center. Likes go through a StarClickListener and StarCallback pair that share a per-row
 * lock, flip the comment's star flag and update the count view. Each binding builds a new
 * ParagraphCommentReplyAdapter for the replies and passes on the dialog given to the second
 * constructor, if any.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.community.ui.ParagraphSingleCommentInfoActivity;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class ParagraphCommentAdapter extends BaseQuickAdapter<ParagraphsBean.ParagraphPreviewcommentsBean, BaseViewHolder> {

    /**
     * Package-private so StarClickListener and StarCallback can use the activity and the ids in
     * their requests and toasts.
     */
    Activity activity;
    String bookId;
    String chapterId;
    String paragraphId;
    /**
     * Replaced on every convert call, so it holds only the reply adapter of the most recently
     * bound row.
     */
    private ParagraphCommentReplyAdapter adapter;
    /**
     * false by default; when true, convert picks its colors from the reader's theme and night
     * settings.
     */
    private boolean nightMode = false;

    public interface CommentListener{
    }

    public void setCommentListener(CommentListener listener) {
    }
    private Dialog dialog;

    /**
     * Leaves dialog null, and the reply adapters then receive that null.
     */
    public ParagraphCommentAdapter(Activity activity, List<ParagraphsBean.ParagraphPreviewcommentsBean> data,String bookId,String chapterId,String paragraphId) {
        super(R.layout.item_paragraph_comment, data);
        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.paragraphId = paragraphId;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * Same as the other constructor, but keeps a dialog that each reply adapter receives.
     */
    public ParagraphCommentAdapter(Activity activity, Dialog dialog ,List<ParagraphsBean.ParagraphPreviewcommentsBean> data,String bookId,String chapterId,String paragraphId) {
        super(R.layout.item_paragraph_comment, data);
        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.paragraphId = paragraphId;
        this.dialog = dialog;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ParagraphsBean.ParagraphPreviewcommentsBean comment) {

        //点击查看评论详情
        LinearLayout ll_comment = (LinearLayout)helper.getView(R.id.ll_comment);
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with the comment id as a string and a fixed mode value.
                ParagraphSingleCommentInfoActivity.start(activity,comment.comment_id + "", 2);
            }
        });

        CustomETImageView iv_invitation_img = (CustomETImageView) helper.getView(R.id.img_user_icon);
        iv_invitation_img.setShape(ETImageView.ImageShape.CIRCLE);
        iv_invitation_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalCenterActivity.start(activity, comment.uid + "");
            }
        });

        TextView tv_name = (TextView) helper.getView(R.id.tv_user_name);
        TextView tv_comment = (TextView) helper.getView(R.id.tv_comment);
        TextView tv_create_time = (TextView) helper.getView(R.id.tv_time);
        TextView tv_reply_count = (TextView) helper.getView(R.id.tv_reply);
        TextView tv_count = (TextView)helper.getView(R.id.tv_praise);
        ImageView img_status = (ImageView) helper.getView(R.id.img_status);
        TextView tv_more_replies = (TextView) helper.getView(R.id.tv_more_replies);
        View view = helper.getView(R.id.view_replies);
        // With nightMode on, a reader theme other than 1 that is not in night mode gets the light
        // palette, while theme 1 or night mode gets the dark palette. With nightMode off, only the
        // reply area background is set and text colors stay as the layout defines them. The like
        // count's color is set again below by the star state in every case.
        if (nightMode) {
            if (ReaderPrefs.getInstance(activity).getReaderTheme() != 1 && !ReaderPrefs.getInstance(activity).isNight()) {
                view.setBackground(activity.getResources().getDrawable(R.color.view_selector_reader_chapter));
                tv_reply_count.setTextColor(activity.getResources().getColor(R.color.color_828282));
                tv_create_time.setTextColor(activity.getResources().getColor(R.color.color_828282));
                tv_comment.setTextColor(activity.getResources().getColor(R.color.color_3c3c3c));
                tv_count.setTextColor(activity.getResources().getColor(R.color.color_828282));
                tv_name.setTextColor(activity.getResources().getColor(R.color.color_3c3c3c));
            } else {
                view.setBackground(activity.getResources().getDrawable(R.color.night_mode_bg_color));
                tv_name.setTextColor(activity.getResources().getColor(R.color.color_8E8E8E));
                tv_reply_count.setTextColor(activity.getResources().getColor(R.color.color_8E8E8E));
                tv_create_time.setTextColor(activity.getResources().getColor(R.color.color_8E8E8E));
                tv_comment.setTextColor(activity.getResources().getColor(R.color.color_8E8E8E));
                tv_count.setTextColor(activity.getResources().getColor(R.color.color_8E8E8E));
            }
        }else{
            view.setBackground(activity.getResources().getDrawable(R.color.view_selector_reader_chapter));
        }

        iv_invitation_img.loadImage(comment.avatar, R.drawable.icon_avatar);
        tv_name.setText(comment.nickname);
        tv_comment.setText(comment.content);
        tv_create_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(comment.create_time));
        tv_reply_count.setText(comment.counter_reply + "");
        // The status icon is hidden for every comment in this list.
        img_status.setVisibility(View.GONE);
        //点赞
        final boolean[] clickLock = new boolean[]{false};
        tv_count.setOnClickListener(new StarClickListener(ParagraphCommentAdapter.this,clickLock,comment,tv_count));

        Drawable drawable;
        // star 1 means liked, shown as a red count with the filled icon; any other value gets the
        // grey, unliked look.
        if (comment.star == 1) {//点赞
            drawable = activity.getResources().getDrawable(R.drawable.icon_praise);
            tv_count.setTextColor(activity.getResources().getColor(R.color.colorRed));
        } else {//未点赞
            drawable = activity.getResources().getDrawable(R.drawable.icon_not_praise);
            tv_count.setTextColor(activity.getResources().getColor(R.color.color_828282));
        }
        tv_count.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        tv_count.setText(comment.counter_star + "");
        RecyclerView recyclerView = helper.getView(R.id.rv_replies);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Reply lists always get night-mode handling, whatever this adapter's own flag is.
        adapter = new ParagraphCommentReplyAdapter(activity, dialog,null,bookId,chapterId,paragraphId);
        adapter.setNightMode(true);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(comment.preview_replies);

        // More replies shows only when counter_reply is larger than the previews and at least one
        // preview exists. For example, 5 replies with 2 previews shows it and 5 with 0 hides it.
        // Null previews hide it.
        if(comment.preview_replies != null && comment.preview_replies != null){
            if (comment.counter_reply > comment.preview_replies.size()) {
                if (comment.preview_replies.size() == 0) {
                    tv_more_replies.setVisibility(View.GONE);
                }else{
                    tv_more_replies.setVisibility(View.VISIBLE);
                }
            } else {
                tv_more_replies.setVisibility(View.GONE);
            }
        } else {
            tv_more_replies.setVisibility(View.GONE);
        }
        // Turns off nested scrolling so the inner reply list moves with the outer list.
        recyclerView.setNestedScrollingEnabled(false);

    }

}
