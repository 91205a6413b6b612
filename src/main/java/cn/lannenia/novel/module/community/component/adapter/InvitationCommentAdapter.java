/*
 * Binds community comment rows in a list, showing each author's avatar, name, text, posting time
 * and like count, and wires a like toggle and a report dialog. convert runs for each bound row and
 * creates a fresh one-element lock array for the like button. That lock is shared by a
 * LikeClickListener and its LikeCallback, which flip the bean's star flag, call the server and
 * then refresh this adapter. Likes only go out after setBookId has supplied a non-empty book id,
 * and the source string from the constructor travels with each like request.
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
import cn.lannenia.novel.netunit.bean.InvitationCommentListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class InvitationCommentAdapter extends BaseQuickAdapter<InvitationCommentListBean, BaseViewHolder> {

    /**
     * Fields are package-private so LikeClickListener and LikeCallback can read the activity for
     * resources, toasts and requests, along with the book id and source.
     */
    Activity activity;
    String bookId;
    String source;

    public InvitationCommentAdapter(Activity activity, List<InvitationCommentListBean> data, String source) {
        super(R.layout.item_invitation_comment, data);
        this.activity = activity;
        this.source = source;
    }

    /**
     * Must be called with a non-empty id before likes work, because LikeClickListener returns
     * early while bookId is null or empty.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InvitationCommentListBean item) {
        CustomETImageView iv_invitation_img = (CustomETImageView) helper.getView(R.id.img_user_icon);
        iv_invitation_img.setShape(ETImageView.ImageShape.CIRCLE);

        TextView tv_name = (TextView) helper.getView(R.id.tv_user_name);
        TextView tv_comment = (TextView) helper.getView(R.id.tv_comment);
        TextView tv_create_time = (TextView) helper.getView(R.id.tv_time);
        TextView tv_count = (TextView) helper.getView(R.id.tv_praise);
        ImageView img_status = (ImageView) helper.getView(R.id.img_status);
        TextView tv_report = (TextView) helper.getView(R.id.tv_report);
        // A status of 0 shows the status icon and any other value hides it; both branches are
        // needed because a recycled row keeps its previous visibility.
        if (item.status == 0) {
            img_status.setVisibility(View.VISIBLE);
        } else {
            img_status.setVisibility(View.GONE);
        }
        iv_invitation_img.loadImage(item.avatar, R.drawable.icon_avatar);
        tv_name.setText(item.nickname);
        tv_comment.setText(item.content);
        // create_time goes to DateFormat.format(Object), which accepts a Date or a Number of epoch
        // milliseconds and throws IllegalArgumentException for any other type.
        tv_create_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.create_time));
        tv_count.setText(item.counter_star + "");
        // A new lock per binding means a row rebound after notifyDataSetChanged starts unlocked;
        // the listener and its callback share this same array, so extra taps are ignored until the
        // request answers.
        final boolean[] clickLock = new boolean[]{false};
        tv_count.setOnClickListener(new LikeClickListener(this, clickLock, item));

        //点击进入个人中心
        helper.setTag(R.id.img_user_icon, "personalcenterclick");
        // Registers the avatar with the adapter's child-click handling, so a tap reaches whatever
        // item-child click listener the host set, which can read the tag set above.
        helper.addOnClickListener(R.id.img_user_icon);

        Drawable drawable;
        // star 1 means liked, shown as red text with the filled icon; any other value gets the
        // grey, unliked look.
        if (item.star == 1) {//点赞
            drawable = activity.getResources().getDrawable(R.drawable.icon_praise);
            tv_count.setTextColor(activity.getResources().getColor(R.color.colorRed));
        } else {//未点赞
            drawable = activity.getResources().getDrawable(R.drawable.icon_not_praise);
            tv_count.setTextColor(activity.getResources().getColor(R.color.color_828282));
        }
        tv_count.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv_count.setText(item.counter_star + "");

        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report dialog receives the comment text, the comment id and the author uid
                // as strings, plus the fixed values shown.
                ReportDialog reportDialog = new ReportDialog(activity, true, item.content, "" + item.comment_id,
                        "" + item.uid, "6");
                reportDialog.show();
            }
        });
    }
}
