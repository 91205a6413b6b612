/*
 * Binds top-level chapter comments: avatar, nickname, content, time, reply count, a badge for
 * status 0, and the like count with its icon. Below each comment, a nested RecyclerView shows
 * item.preview_replies through a fresh ChapterCommentReplyAdapter that gets the same bookId and
 * chapterId, so likes on replies target this chapter. Tapping the title row opens the
 * single-comment screen. Taps on the like text and on the avatar are forwarded as item-child
 * clicks, each tagged ("like", "personalcenterclick") so a shared listener can tell them apart. An
 * "all comments" link appears when there are more replies than previews.
 */
package cn.lannenia.novel.module.community;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.CharpterCommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChapterCommentAdapter extends BaseQuickAdapter<CharpterCommentBean.CharpterCommentBaseBean, BaseViewHolder> {

    private Activity activity;

    public ChapterCommentAdapter(Activity activity, List<CharpterCommentBean.CharpterCommentBaseBean> data, String bookId, String chapterId) {
        super(R.layout.item_chapter_comment_of_character, data);
        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    /**
     * Holds the reply adapter built by the most recent convert call; each bind replaces it.
     */
    private ChapterCommentReplyAdapter replyAdapter;
    private String bookId;
    private String chapterId;

    @Override
    protected void convert(final BaseViewHolder helper, final CharpterCommentBean.CharpterCommentBaseBean item) {
        CustomETImageView iv_ranking_top_image = helper.getView(R.id.iv_avatar_comment);
        LinearLayout ll_comment_title = helper.getView(R.id.ll_comment_title);
        ll_comment_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric comment_id is turned into a string for the activity launch.
                ChapterSingleCommentInfoActivity.start(activity, "" + item.comment_id, 1);
            }
        });
        iv_ranking_top_image.setImageShape(ETImageView.ImageShape.CIRCLE);
        TextView tv_ranking_top_author = helper.getView(R.id.tv_name_reader);
        TextView tv_comment_content = helper.getView(R.id.tv_comment_content);
        TextView tv_comment_time = helper.getView(R.id.tv_comment_time);
        TextView tv_comment_like = helper.getView(R.id.tv_comment_like);
        TextView tv_comment_like_2 = helper.getView(R.id.tv_comment_like_2);
        ImageView iv_medal = helper.getView(R.id.iv_medal);
        TextView tv_all_comment = helper.getView(R.id.tv_all_comment);
        iv_ranking_top_image.loadImage(item.avatar, R.drawable.iv_default_image);
        // A null or empty nickname or content becomes an empty string, so the view never shows
        // text left over from a reused holder.
        tv_ranking_top_author.setText(TextUtils.isEmpty(item.nickname) ? "" : item.nickname);
        tv_comment_content.setText(TextUtils.isEmpty(item.content) ? "" : item.content);
        // DateFormat.format(Object) accepts either a Date or a Number taken as epoch milliseconds.
        // It formats in the device's default time zone, for example "2024-01-05 09:30".
        tv_comment_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.create_time));
        // This view shows the reply count; the like count goes into tv_comment_like_2 below.
        tv_comment_like.setText(item.counter_reply + "");
        if (item.status == 0){
            iv_medal.setVisibility(View.VISIBLE);
        }else {
            iv_medal.setVisibility(View.GONE);
        }
        // The tag lets the adapter's item-child click listener tell a like tap apart from an
        // avatar tap.
        helper.setTag(R.id.tv_comment_like_2, "like");
        helper.addOnClickListener(R.id.tv_comment_like_2);
        helper.setTag(R.id.iv_avatar_comment, "personalcenterclick");
        helper.addOnClickListener(R.id.iv_avatar_comment);
        Drawable drawableLeft;
        // star 1 draws the filled icon in red; any other value draws the outline icon in grey.
        if (item.star == 1) {
            drawableLeft = activity.getResources().getDrawable(R.drawable.ic_comment_like_parsed);
            tv_comment_like_2.setTextColor(activity.getResources().getColor(R.color.color_red));
        } else {
            drawableLeft = activity.getResources().getDrawable(R.drawable.ic_comment_like_parse);
            tv_comment_like_2.setTextColor(activity.getResources().getColor(R.color.color_999999));
        }
        tv_comment_like_2.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        tv_comment_like_2.setText(item.counter_star + "");

        RecyclerView rv_character_comment_reply = helper.getView(R.id.rv_character_comment_reply);
        rv_character_comment_reply.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is created with no data and then filled from preview_replies, so the reply
        // adapter gets its own bookId and chapterId before any rows bind.
        replyAdapter = new ChapterCommentReplyAdapter(activity, null, bookId, chapterId);
        rv_character_comment_reply.setAdapter(replyAdapter);
        replyAdapter.setNewData(item.preview_replies);
        // Hidden first, then shown only when counter_reply exceeds the preview count. For example,
        // 5 replies with 2 previews shows the link, while a null preview list leaves it hidden.
        tv_all_comment.setVisibility(View.GONE);
        try {
            if (item != null && item.preview_replies != null) {
                if (item.counter_reply > item.preview_replies.size()) {
                    tv_all_comment.setVisibility(View.VISIBLE);
                } else {
                    tv_all_comment.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }

        // Turning off nested scrolling lets the reply list move with the outer comment list
        // instead of taking scroll gestures itself.
        rv_character_comment_reply.setNestedScrollingEnabled(false);
    }
}
