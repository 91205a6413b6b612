/*
 * Draws the first post-list reply into the detail activity and lets the user like or unlike each
 * post. It reads the activity's package-private fields (activity, context, bookId, postCountText,
 * postContainer), so that activity's views must already be bound. Each row gets its own like
 * handler. The handler flips the post's star flag before sending, blocks repeat taps until the
 * reply, and on success adjusts the count and icon. On failure it flips the flag back and shows a
 * toast.
 */
package cn.lannenia.novel.module.bookdetail;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookRequest;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.InvitationBean;
import cn.lannenia.novel.netunit.bean.InvitationListBeans;

class PostListCallback implements RequestCallback2 {
    /**
     * Every view and resource this callback uses is reached through this activity.
     */
    final BookDetailActivity activity;

    PostListCallback(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
    }

    @Override
    public void onSuccess(Object data) {
        final InvitationBean bean = (InvitationBean) data;
        // An empty or missing list adds nothing and leaves the count text unchanged. The activity
        // has already cleared the container.
        if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {
            activity.postCountText.setText("共" + bean.data.total_count + "帖子");
            for (int i = 0; i < bean.data.list.size(); i++) {
                // Rows are inflated with the activity rather than the application context and
                // appended in list order.
                View inviteLayout = View.inflate(activity.activity, R.layout.invitation_item_layout, null);
                TextView nameText = (TextView) inviteLayout.findViewById(R.id.tv_invitation_user_name);
                TextView inviteTitleText = (TextView) inviteLayout.findViewById(R.id.tv_invitation_title);
                TextView inviteContentText = (TextView) inviteLayout.findViewById(R.id.tv_invitation_content);
                CustomETImageView headerView = (CustomETImageView) inviteLayout.findViewById(R.id.ci_portrait);
                headerView.setImageType(ETImageView.ImageType.CIRCLE);
                final TextView hotText = (TextView) inviteLayout.findViewById(R.id.tv_invitation_hot);
                final InvitationListBeans beans = bean.data.list.get(i);
                headerView.loadImage(beans.avatar, R.drawable.bg_default_avatar_circle);
                Drawable probe;
                // star 1 marks a post the user has liked, which gets the liked icon and colour.
                // Otherwise the praise icon is used and the text keeps its layout colour.
                if (beans.star == 1) {
                    probe = activity.activity.getResources().getDrawable(R.drawable.ic_praised_icon);
                    hotText.setTextColor(activity.activity.getResources().getColor(R.color.post_liked_text));
                } else {
                    probe = activity.activity.getResources().getDrawable(R.drawable.ic_praise_icon);
                }
                hotText.setCompoundDrawablesWithIntrinsicBounds(probe, null, null, null);
                hotText.setText(beans.counter_star + "");
                nameText.setText(TextUtils.isEmpty(beans.nickname) ? "" : beans.nickname);
                inviteTitleText.setText(TextUtils.isEmpty(beans.title) ? "" : beans.title);
                inviteContentText.setText(TextUtils.isEmpty(beans.content) ? "" : beans.content);
                // A one-element array lets the anonymous listener change the flag. Each row has
                // its own flag, so a pending request on one post does not block the others.
                final boolean[] isClicking = {false};
                hotText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isClicking[0]) {
                            Log.e("onClick", "被拦截了");
                            return;
                        }
                        isClicking[0] = true;
                        // The flag is flipped before the request and its new value is sent. The
                        // reply handlers treat beans.star as the state that was just requested.
                        if (beans.star == 0) {
                            beans.star = 1;
                        } else {
                            beans.star = 0;
                        }
                        BookRequest.starPost(activity.activity, "0", beans.star + "", activity.bookId, "book", beans.post_id + "", new RequestCallback2() {
                            @Override
                            public void onStart(Object data) {

                            }

                            @Override
                            public void onSuccess(Object data) {
                                isClicking[0] = false;
                                // The count moves only after the server accepts. For example,
                                // liking a post with 7 likes shows 8, and unliking then shows 7
                                // again.
                                if (beans.star == 1) {
                                    beans.counter_star += 1;
                                } else {
                                    beans.counter_star -= 1;
                                }
                                Drawable probe;
                                if (beans.star == 1) {
                                    probe = activity.activity.getResources().getDrawable(R.drawable.ic_praised_icon);
                                    hotText.setTextColor(activity.activity.getResources().getColor(R.color.post_liked_text));
                                } else {
                                    probe = activity.activity.getResources().getDrawable(R.drawable.ic_praise_icon);
                                    hotText.setTextColor(activity.activity.getResources().getColor(R.color.c_b3b3b3));
                                }
                                hotText.setCompoundDrawablesWithIntrinsicBounds(probe, null, null, null);
                                hotText.setText(beans.counter_star + "");
                            }

                            @Override
                            public void onFail(Object data) {
                                isClicking[0] = false;
                                // Reverts the optimistic flip. Icon and count were not changed
                                // before the reply, so the row already shows the old state.
                                beans.star = beans.star == 1 ? 0 : 1;
                                ErrorInfo errorInfo = (ErrorInfo) data;
                                if (errorInfo != null && !TextUtils.isEmpty(errorInfo.desc)) {
                                    ToastManager.showToast(activity.context, errorInfo.desc);
                                } else {
                                    ToastManager.showToast(activity.context, "点赞失败请稍后重试");
                                }
                            }
                        });
                    }
                });
                // Rows are only ever appended, so the activity must clear postContainer before
                // each new request.
                activity.postContainer.addView(inviteLayout);
            }
        }
    }

    /**
     * A failed post-list request leaves the container empty and shows no message.
     */
    @Override
    public void onFail(Object data) {
    }
}
