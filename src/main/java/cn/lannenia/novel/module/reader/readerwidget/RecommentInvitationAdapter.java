/*
 * Binds recommended community posts into list rows with name, title, text and like count,
 * colouring the text and row background by the reader theme. A click on the count likes or unlikes
 * the post. The click flips the bean's star flag and sends it with the adapter's sourceId. On
 * success the callback changes the count and refreshes the list; on failure it restores the flag
 * and shows a toast. A one-element boolean array shared by the listener and its callback blocks
 * further clicks while a request is pending.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CommunityApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.netunit.bean.InvitationListBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommentInvitationAdapter extends BaseQuickAdapter<InvitationListBeans, BaseViewHolder> {
    Context context;
    /**
     * Sent in every like request from this adapter, together with each post's post_id.
     */
    String sourceId;

    public RecommentInvitationAdapter(Context context, List<InvitationListBeans> data, String sourceId) {
        super(R.layout.item_community_recomment, data);
        this.context = context;
        this.sourceId = sourceId;
    }

    @Override
    protected void convert(BaseViewHolder holder, final InvitationListBeans bean) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvContent = (TextView) holder.getView(R.id.tv_invitation_content);
        // A null or empty field is shown as an empty string rather than being passed to setText as
        // it is.
        tvTitle.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        tvContent.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
        TextView tvLikeNum = (TextView) holder.getView(R.id.tv_like);
        tvName.setText(TextUtils.isEmpty(bean.nickname) ? "" : bean.nickname);


        // The row container whose background follows the theme; only modes 0 to 3 set it, so other
        // modes keep whatever background the recycled row had.
        View layout = holder.getView(R.id.layout);

        //防止连续点击结果

        final boolean[] bLocked = {false};

        // The lock array is made per bind and handed to the listener, which passes it on to its
        // callback; rebinding the row replaces it, so the lock covers only the current bind.
        tvLikeNum.setOnClickListener(new LikeClickListener(this, bLocked, bean));

        // These defaults remain only for theme modes outside 0 to 3, where the text colours are
        // not set either.
        Drawable drawableLeft = null;
        if (bean.star == 1) {
            drawableLeft = context.getResources().getDrawable(R.mipmap.icon_like_big_red);
            tvLikeNum.setTextColor(context.getResources().getColor(R.color.day_m_color_secondary));
        } else {
            drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzanshang);
        }

        //判断是否是黑夜模式
        if (ReaderPrefs.getInstance(context).getThemeMode() == 1)
            //开启夜间模式
        {
            // Only mode 1 picks the night palette here; unlike the chapter-end adapter, the
            // separate night-mode flag is not checked.
            tvName.setTextColor(context.getResources().getColor(R.color.night_m_secondary_text_color));
            tvTitle.setTextColor(context.getResources().getColor(R.color.night_m_secondary_text_color));
            tvContent.setTextColor(context.getResources().getColor(R.color.night_m_secondary_text_color));
            tvLikeNum.setTextColor(context.getResources().getColor(R.color.night_m_secondary_text_color));
            layout.setBackground(context.getResources().getDrawable(R.color.night_bg_reader_setting_night));
            // In every mode a liked post shows the red icon and the highlight colour, replacing
            // the text colour set just above; only the unliked icon changes with the theme.
            if (bean.star == 1) {
                drawableLeft = context.getResources().getDrawable(R.mipmap.icon_like_big_red);
                tvLikeNum.setTextColor(context.getResources().getColor(R.color.day_m_color_secondary));
            } else {
                drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzan_night);
            }

        } else if (ReaderPrefs.getInstance(context).getThemeMode() == 0) {
            //关闭夜间模式
            tvName.setTextColor(context.getResources().getColor(R.color.main_text_color));
            tvTitle.setTextColor(context.getResources().getColor(R.color.main_text_color));
            tvContent.setTextColor(context.getResources().getColor(R.color.main_text_color));
            tvLikeNum.setTextColor(context.getResources().getColor(R.color.main_text_color));
            layout.setBackground(context.getResources().getDrawable(R.color.bg_reader_setting_blue));
            if (bean.star == 1) {
                drawableLeft = context.getResources().getDrawable(R.mipmap.icon_like_big_red);
                tvLikeNum.setTextColor(context.getResources().getColor(R.color.day_m_color_secondary));
            } else {
                drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzanshang);
            }

        } else if (ReaderPrefs.getInstance(context).getThemeMode() == 2) {
            //关闭夜间模式
            tvName.setTextColor(context.getResources().getColor(R.color.night_secondary_text_color));
            tvTitle.setTextColor(context.getResources().getColor(R.color.night_secondary_text_color));
            tvContent.setTextColor(context.getResources().getColor(R.color.night_secondary_text_color));
            tvLikeNum.setTextColor(context.getResources().getColor(R.color.night_secondary_text_color));
            layout.setBackground(context.getResources().getDrawable(R.color.bg_reader_setting_yellow));
            if (bean.star == 1) {
                drawableLeft = context.getResources().getDrawable(R.mipmap.icon_like_big_red);
                tvLikeNum.setTextColor(context.getResources().getColor(R.color.day_m_color_secondary));
            } else {
                drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzan_yellow);
            }

        } else if (ReaderPrefs.getInstance(context).getThemeMode() == 3) {
            //关闭夜间模式
            tvName.setTextColor(context.getResources().getColor(R.color.reader_green_text_color));
            tvTitle.setTextColor(context.getResources().getColor(R.color.reader_green_text_color));
            tvContent.setTextColor(context.getResources().getColor(R.color.reader_green_text_color));
            tvLikeNum.setTextColor(context.getResources().getColor(R.color.reader_green_text_color));
            layout.setBackground(context.getResources().getDrawable(R.color.bg_reader_setting_green));
            if (bean.star == 1) {
                drawableLeft = context.getResources().getDrawable(R.mipmap.icon_like_big_red);
                tvLikeNum.setTextColor(context.getResources().getColor(R.color.day_m_color_secondary));
            } else {
                drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzanshang);
            }

        }
        tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        // The count shown is the one stored on the bean, which changes only after the server
        // accepts the like.
        tvLikeNum.setText(bean.counter_star + "");
    }


    class LikeClickListener implements View.OnClickListener {
        RecommentInvitationAdapter adapter;
        boolean[] bLocked;
        InvitationListBeans beans;

        LikeClickListener(RecommentInvitationAdapter recommentInvitationAdapter, boolean[] bLocked, InvitationListBeans bean) {
            this.adapter = recommentInvitationAdapter;
            this.bLocked = bLocked;
            beans = bean;
        }

        @Override
        public void onClick(View v) {
            // A click on this row while its request is pending is dropped and logged.
            if (bLocked[0]) {
                Log.e("onClick", "被拦截了");
                return;
            }
            bLocked[0] = true;
            // The flag flips before sending so the request carries the new state and the callback
            // knows which way to move the count.
            if (beans.star == 0) {
                beans.star = 1;
            } else {
                beans.star = 0;
            }
            // Sends the adapter's context and sourceId, plus the new star value and the post id as
            // strings; the callback gets this listener to reach the bean and lock.
            CommunityApi.starComment(adapter.context, "0", beans.star + "", adapter.sourceId, "book", beans.post_id + "", new LikeCallback(this));

        }

        private class LikeCallback implements Callback {
            final LikeClickListener clickListener;

            LikeCallback(LikeClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onSuccess(Object data) {
                clickListener.bLocked[0] = false;

                // Example: counter_star 3 with a like gives 4, and with an unlike gives 2; unlike
                // the chapter-end adapter, the result is not clamped at 0.
                if (clickListener.beans.star == 1) {
                    clickListener.beans.counter_star++;
                } else {
                    clickListener.beans.counter_star--;
                }

                // Rebinding all rows draws the new icon and count from the bean and installs fresh
                // lock arrays.
                clickListener.adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Object error) {
                clickListener.bLocked[0] = false;
                // Restores the state from before the click; the row was never redrawn with the
                // flipped value, so no refresh is needed.
                clickListener.beans.star = clickListener.beans.star == 1 ? 0 : 1;
                // Shows the server's desc when the error is an ApiResult with text; otherwise it
                // shows a generic like-failed message.
                ApiResult result = (ApiResult) error;
                if (result != null && !TextUtils.isEmpty(result.desc)) {
                    ToastUtils.show(clickListener.adapter.context, result.desc);
                } else {
                    ToastUtils.show(clickListener.adapter.context, "点赞失败");
                }
            }

            @Override
            public void onComplete(Object info) {

            }
        }
    }
}
