/*
 * Binds each reply under a paragraph comment to a list row: avatar, name, content, formatted time
 * and star count, with colors taken from the reader theme when night styling is on. Each bind
 * wires three click targets. The avatar opens the author's personal page, the star count toggles a
 * star through ReplyRowStarClickListener, and the reply text starts the login or reply flow
 * through ReplyClickListener. Both click paths share one busy flag per bind. Their callbacks edit
 * the bound item in place and call notifyDataSetChanged so rows rebind from the changed data.
 */
package cn.lannenia.novel.module.community.component.adapter;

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
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class ParagraphCommentReplyAdapter extends BaseQuickAdapter<ParagraphsBean.ParagraphPreviewRepliesBean, BaseViewHolder> {
    /**
     * These fields are package-private so the listener, dialog and callback classes here can read
     * them directly to build requests and show dialogs.
     */
    Activity activity;
    String sourceId;
    String sourceType;
    String paragraphId;
    Dialog popupDialog;
    /**
     * Off by default. When false, convert only sets the normal background and sets no text colors.
     */
    private boolean nightMode;

    public ParagraphCommentReplyAdapter(Activity activity, Dialog popupDialog, List<ParagraphsBean.ParagraphPreviewRepliesBean> list, String sourceId, String sourceType, String paragraphId) {
        super(R.layout.item_paragraph_comment_reply, list);
        this.activity = activity;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.paragraphId = paragraphId;
        this.popupDialog = popupDialog;
    }

    /**
     * Takes effect on the next bind; nothing here refreshes rows already shown.
     */
    public void setNightMode(boolean mode) {
        nightMode = mode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ParagraphsBean.ParagraphPreviewRepliesBean item) {
        CustomETImageView cvHeader = helper.getView(R.id.cv_header);
        View layContainer = helper.getView(R.id.lay_container);
        cvHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenation with an empty string turns uid into the String that the start
                // method takes.
                PersonalCenterActivity.start(activity, "" + item.uid);
            }
        });
        cvHeader.setShape(ETImageView.ImageShape.CIRCLE);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView itemCommentDate = helper.getView(R.id.item_comment_date);
        TextView tvReply = helper.getView(R.id.tv_reply);
        TextView tvStarNum = helper.getView(R.id.tv_star_num);

        if (nightMode) {
            // Night colors apply when the reader theme value is 1 or the night flag is set;
            // otherwise the light palette is used even with nightMode on.
            if (ReaderPrefs.getInstance(activity).getReaderTheme() == 1 || ReaderPrefs.getInstance(activity).isNight()) {
                Drawable replyContainer = activity.getResources().getDrawable(R.drawable.shape_bottom_corner_5_gray_night_theme);
                layContainer.setBackground(replyContainer);

                tvUserName.setTextColor(activity.getResources().getColor(R.color.reader_night_the_other_color));

                itemCommentDate.setTextColor(activity.getResources().getColor(R.color.reader_night_the_other_color));
                tvContent.setTextColor(activity.getResources().getColor(R.color.reader_night_the_other_color));
                tvReply.setTextColor(activity.getResources().getColor(R.color.reader_night_the_other_color));
                tvStarNum.setTextColor(activity.getResources().getColor(R.color.reader_night_the_other_color));
            } else {
                Drawable replyContainer = activity.getResources().getDrawable(R.drawable.shape_bottom_corner_5_gray);
                layContainer.setBackground(replyContainer);

                itemCommentDate.setTextColor(activity.getResources().getColor(R.color.comment_content));
                tvContent.setTextColor(activity.getResources().getColor(R.color.comment_user_name));
                tvUserName.setTextColor(activity.getResources().getColor(R.color.comment_user_name));
                tvReply.setTextColor(activity.getResources().getColor(R.color.comment_content));
                tvStarNum.setTextColor(activity.getResources().getColor(R.color.comment_content));
            }
        } else {
            Drawable replyContainer = activity.getResources().getDrawable(R.drawable.shape_bottom_corner_5_gray);
            layContainer.setBackground(replyContainer);

        }
        ImageView ivReadReplyTag = helper.getView(R.id.iv_read_reply_tag);
        Drawable drawable;
        // This runs after the theme block, so the star count's color set here overrides the theme
        // color.
        if (item.star == 1) {
            //已经点赞

            drawable = activity.getResources().getDrawable(R.drawable.icon_comment_reply_praise_selected);
            tvStarNum.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            //没有点赞(默认)
            drawable = activity.getResources().getDrawable(R.drawable.icon_comment_reply_praise);
            tvStarNum.setTextColor(activity.getResources().getColor(R.color.comment_content));
        }
        // Puts the icon to the left of the count, sized to its own intrinsic bounds.
        tvStarNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvStarNum.setText(item.counter_star + "");
        cvHeader.loadImage(item.avatar, R.drawable.default_avatar);
        tvUserName.setText(item.nickname);
        tvContent.setText(item.content);

        // A new formatter is built on every bind and uses the device's default time zone and
        // locale.
        itemCommentDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.create_time));
        if (item.status == 0) {
            ivReadReplyTag.setVisibility(View.VISIBLE);
        } else {
            ivReadReplyTag.setVisibility(View.GONE);
        }
        ivReadReplyTag.setVisibility(View.GONE);
        // shared by both star buttons so only one star request runs at a time
        final boolean[] clickBlocked = {false};

        //点赞
        tvStarNum.setOnClickListener(new ReplyRowStarClickListener(this, clickBlocked, item, tvStarNum));

        // The reply listener gets the same busy flag and star view as the star listener, so a star
        // toggled from the reply dialog updates this row's count and is blocked while a row toggle
        // is pending.
        tvReply.setText(" ");
        tvReply.setOnClickListener(new ReplyClickListener(this, item, clickBlocked, tvStarNum));
    }
}
