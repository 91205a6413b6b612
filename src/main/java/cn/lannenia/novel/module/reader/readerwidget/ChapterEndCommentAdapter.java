/*
 * Binds chapter-end comments into list rows with avatar, name, text and like count, coloured by
 * the reader theme, and lets the reader like or unlike a comment. A touch on the like view flips
 * the bean's star flag at once and sends the change to the server. On success the callback adjusts
 * the count and refreshes the list; on failure it restores the flag and shows a toast. A
 * one-element boolean array shared by the listener and its callback stops a second tap from
 * sending another request while one is pending.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.netunit.bean.CharpterCommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChapterEndCommentAdapter extends BaseQuickAdapter<CharpterCommentBean.CharpterCommentBaseBean, BaseViewHolder> {
    Context context;
    /**
     * bookId and chapterId go into every like request from this adapter, so one adapter serves the
     * comments of a single chapter.
     */
    String bookId;
    String chapterId;

    public ChapterEndCommentAdapter(Context context, List<CharpterCommentBean.CharpterCommentBaseBean> data, String book_id, String chapter_id) {
        super(R.layout.item_chapter_end_comment, data);
        this.context = context;
        bookId = book_id;
        chapterId = chapter_id;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CharpterCommentBean.CharpterCommentBaseBean bean) {
        TextView tvNickName = holder.getView(R.id.tv_nickname);
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(bean.content);
        TextView tvLike =  holder.getView(R.id.tv_like);
        tvNickName.setText(bean.nickname);
        CustomETImageView icon = holder.getView(R.id.icon);
        icon.setShape(ETImageView.ImageShape.CIRCLE);
        icon.setImageUrl(bean.avatar, R.mipmap.night_m_icon_touxiang);


        //防止连续点击结果

        final boolean[] bLocked = {false};
        tvLike.setOnTouchListener(new StarClickListener(bLocked, bean));

        // This first choice of icon and colour is what remains for theme modes outside 0 to 3; in
        // those modes the name and content colours are not set, so a recycled row keeps the
        // colours of its previous bind.
        Drawable drawableLeft = null;
        if (bean.star == 1) {
            tvLike.setTextColor(context.getResources().getColor(R.color.day_m_color_secondary));
            drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzanxia);
        } else {
            drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzanshang);
        }

        //判断是否是黑夜模式
        if (ReaderPrefs.getInstance(context).getThemeMode() == 1 || ReaderPrefs.getInstance(context).isNightMode())
            //开启夜间模式
        {
            // Mode 1 or the night-mode flag picks the night palette, and this branch wins even
            // when the flag is set together with mode 2 or 3; a liked comment gets the highlight
            // colour and liked icon in every theme, and only the unliked icon varies.
            tvNickName.setTextColor(context.getResources().getColor(R.color.night_m_secondary_text_color));
            tvContent.setTextColor(context.getResources().getColor(R.color.night_m_secondary_text_color));
            tvLike.setTextColor(context.getResources().getColor(R.color.night_m_secondary_text_color));
            if (bean.star == 1) {
                tvLike.setTextColor(context.getResources().getColor(R.color.day_m_color_secondary));
                drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzanxia);
            } else {
                drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzan_night);
            }

        } else if (ReaderPrefs.getInstance(context).getThemeMode() == 0) {
            //关闭夜间模式
            tvNickName.setTextColor(context.getResources().getColor(R.color.main_text_color));
            tvContent.setTextColor(context.getResources().getColor(R.color.main_text_color));
            tvLike.setTextColor(context.getResources().getColor(R.color.main_text_color));
            if (bean.star == 1) {
                tvLike.setTextColor(context.getResources().getColor(R.color.day_m_color_secondary));
                drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzanxia);
            } else {
                drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzanshang);
            }

        } else if (ReaderPrefs.getInstance(context).getThemeMode() == 2) {
            //关闭夜间模式
            tvNickName.setTextColor(context.getResources().getColor(R.color.night_secondary_text_color));
            tvContent.setTextColor(context.getResources().getColor(R.color.night_secondary_text_color));
            tvLike.setTextColor(context.getResources().getColor(R.color.night_secondary_text_color));
            if (bean.star == 1) {
                tvLike.setTextColor(context.getResources().getColor(R.color.day_m_color_secondary));
                drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzanxia);
            } else {
                drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzan_yellow);
            }

        } else if (ReaderPrefs.getInstance(context).getThemeMode() == 3) {
            //关闭夜间模式
            tvNickName.setTextColor(context.getResources().getColor(R.color.reader_green_text_color));
            tvContent.setTextColor(context.getResources().getColor(R.color.reader_green_text_color));
            tvLike.setTextColor(context.getResources().getColor(R.color.reader_green_text_color));
            if (bean.star == 1) {
                tvLike.setTextColor(context.getResources().getColor(R.color.day_m_color_secondary));
                drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzanxia);
            } else {
                drawableLeft = context.getResources().getDrawable(R.mipmap.night_icon_dianzanshang);
            }

        }
        // The icon goes on the left at its own intrinsic size, after the theme branches have made
        // their final choice.
        tvLike.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        // counter_star changes only in the success callback, so the number shown counts likes the
        // server has accepted.
        tvLike.setText(bean.counter_star + "");
    }


    class StarClickListener implements View.OnTouchListener {
        boolean[] bLocked;
        CharpterCommentBean.CharpterCommentBaseBean bean;

        StarClickListener(boolean[] bLocked, CharpterCommentBean.CharpterCommentBaseBean bean) {
            this.bLocked = bLocked;
            this.bean = bean;
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Both down and up reach this branch; only up sends a request. While a request is
            // pending, the lock turns away further taps so only one request goes out.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN)
            // 滑动事件的处理
            {
                // Stops a scrolling parent from intercepting the gesture between down and up, so
                // the up event still reaches this listener.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Consuming the down event is what lets the view receive the matching up;
                    // returning false here would drop the rest of the gesture.
                    return true;
                }
                if (bLocked[0]) {
                    Log.e("onClick", "被拦截了");
                    return false;
                }
                bLocked[0] = true;
                // The flag flips before the request so the request carries the new state and the
                // callback knows which way to move the count; the row is not redrawn until the
                // callback runs.
                if (bean.star == 0) {
                    bean.star = 1;
                } else {
                    bean.star = 0;
                }

                // The comment id and the new star value are sent as strings; the callback gets
                // this listener so it can reach the same bean and lock.
                CommunityCommentApi.starChapterComment(context, bookId, bean.comment_id + "", bean.star + "", chapterId, "book", "0", new StarCallback(this));
                return true;
            }
            return false;
        }

        private class StarCallback implements Callback {
            final StarClickListener clickListener;

            StarCallback(StarClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onSuccess(Object data) {
                clickListener.bLocked[0] = false;

                if (clickListener.bean.star == 1) {
                    // Example: counter_star 5 with a like gives 6; an unlike at 0 gives -1, which
                    // the next check clamps back to 0.
                    clickListener.bean.counter_star++;
                } else {
                    clickListener.bean.counter_star--;
                }
                if (clickListener.bean.counter_star < 0)
                    clickListener.bean.counter_star = 0;
                // Rebinding every row redraws the icon and count from the updated bean, and it
                // also gives each row a fresh lock array.
                ChapterEndCommentAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onError(Object error) {
                clickListener.bLocked[0] = false;
                // Flipping again restores the value from before the tap; no refresh is needed
                // because the row was never redrawn with the flipped value.
                clickListener.bean.star = clickListener.bean.star == 1 ? 0 : 1;
                // When the error is null or its desc is empty, the generic network-error message
                // is shown instead of the server's text.
                ApiResult result = (ApiResult) error;
                if (result != null && !TextUtils.isEmpty(result.desc)) {
                    ToastUtils.show(context, result.desc);
                } else {
                    ToastUtils.show(context, "网络出错，请重试");
                }
            }

            @Override
            public void onComplete(Object info) {
            }
        }
    }
}
