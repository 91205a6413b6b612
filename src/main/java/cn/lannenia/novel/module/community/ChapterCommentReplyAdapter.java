/*
 * Binds the preview replies under a chapter comment and handles liking each reply directly.
 * Tapping the avatar opens PersonalCenterActivity for the reply's uid. A like tap flips item.star
 * at once and sends it with CommentApi.starComment. On success it moves counter_star by one and
 * refreshes the whole adapter; on failure it shows a toast and flips star back. bookId and
 * chapterId come from the parent comment adapter and are sent with every like request.
 */
package cn.lannenia.novel.module.community;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CommentApi;
import cn.lannenia.novel.basecomponent.common.ResponseBean;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ToastUtil;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.netunit.bean.CharpterCommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChapterCommentReplyAdapter extends BaseQuickAdapter<CharpterCommentBean.CharpterPreviewRepliesBean, BaseViewHolder> {

    Activity activity;
    String bookId;
    String chapterId;

    public ChapterCommentReplyAdapter(Activity activity, List<CharpterCommentBean.CharpterPreviewRepliesBean> data, String bookId, String chapterId) {
        super(R.layout.item_chapter_comment_of_reply, data);
        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CharpterCommentBean.CharpterPreviewRepliesBean item) {
        CustomETImageView iv_ranking_top_image = helper.getView(R.id.iv_avatar_comment);
        iv_ranking_top_image.setImageShape(ETImageView.ImageShape.CIRCLE);
        TextView tv_ranking_top_author = helper.getView(R.id.tv_name_reader);
        TextView tv_comment_content = helper.getView(R.id.tv_comment_content);
        TextView tv_comment_time = helper.getView(R.id.tv_comment_time);
        // Despite its local name, this is the tv_comment_like_2 view, which shows the reply's like
        // count and takes like taps.
        final TextView tv_comment_like = helper.getView(R.id.tv_comment_like_2);
        ImageView iv_medal = helper.getView(R.id.iv_medal);

        iv_ranking_top_image.loadImage(item.avatar, R.drawable.iv_default_image);
        iv_ranking_top_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转个人中心
                PersonalCenterActivity.start(activity, item.uid + "");
            }
        });
        tv_ranking_top_author.setText(item.nickname);
        tv_comment_content.setText(item.content);
        // The format is built per bind. create_time may be a Date or a Number of epoch
        // milliseconds, and the result uses the default time zone.
        tv_comment_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.create_time));

        if (item.status == 0){
            iv_medal.setVisibility(View.VISIBLE);
        }else {
            iv_medal.setVisibility(View.GONE);
        }
        // guards against repeated clicks while a like request is pending
        final boolean[] clicking = {false};
        // The flag is a one-element array because the anonymous listener and callback can capture
        // only final locals yet must change it. Each bind makes a new array, so a re-bound row
        // starts unblocked.
        tv_comment_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicking[0]) {
                    Log.e("onClick", "被拦截了");
                    return;
                }
                clicking[0] = true;
                // star flips before the request so the call carries the new state: 0 becomes 1 and
                // sends "1", and 1 becomes 0 and sends "0".
                if (item.star == 0) {
                    item.star = 1;
                } else {
                    item.star = 0;
                }
                // All ids are sent as strings by concatenating them with an empty string.
                CommentApi.starComment(activity, chapterId, "" + item.comment_id, "" + item.star, bookId, "book", "" + item.reply_id, new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // The count moves toward the new state and is clamped at zero. For
                        // example, counter_star 0 followed by an unlike gives -1, which is stored
                        // as 0.
                        clicking[0] = false;
                        if (item.star == 1) {
                            item.counter_star++;
                            tv_comment_like.setTextColor(activity.getResources().getColor(R.color.color_red));
                        } else {
                            item.counter_star--;
                            tv_comment_like.setTextColor(activity.getResources().getColor(R.color.color_999999));
                        }
                        if (item.counter_star < 0) {
                            item.counter_star = 0;
                        }
                        tv_comment_like.setText(item.counter_star + "");
                        // Rebinding every row makes convert redraw the icon, which this callback
                        // changes only through the text color and count.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Object error) {

                        // The error is cast to ResponseBean. Its desc is shown when present;
                        // otherwise a generic retry message is shown.
                        ResponseBean bean = (ResponseBean) error;
                        if (bean != null && !TextUtils.isEmpty(bean.desc)){
                            ToastUtil.show(activity,bean.desc);
                        }else {
                            ToastUtil.show(activity,"网络出错，请重试");
                        }
                        // star is flipped back so the item matches the server state again.
                        // Clearing the flag then allows another attempt.
                        item.star = item.star == 0 ? 1 : 0;
                        clicking[0] = false;
                    }

                    @Override
                    public void onError(Object error) {

                    }
                });
            }
        });

        // The view with id tv_comment_like is the reply-count slot, which replies don't use, so it
        // stays hidden.
        TextView tv_all_comment = helper.getView(R.id.tv_comment_like);
        tv_all_comment.setVisibility(View.GONE);
        Drawable drawableLeft;
        // Initial rendering matches the success path: star 1 is red with the filled icon, and
        // anything else is grey with the outline icon.
        if (item.star == 1) {
            drawableLeft = activity.getResources().getDrawable(R.drawable.ic_comment_like_parsed);

            tv_comment_like.setTextColor(activity.getResources().getColor(R.color.color_red));
        } else {
            drawableLeft = activity.getResources().getDrawable(R.drawable.ic_comment_like_parse);
            tv_comment_like.setTextColor(activity.getResources().getColor(R.color.color_999999));
        }
        // The count is clamped before display so a negative value from the data never appears.
        if (item.counter_star < 0) {
            item.counter_star = 0;
        }
        tv_comment_like.setText(item.counter_star + "");
        tv_comment_like.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
    }

}
