/*
 * Pull-to-refresh header for SmartRefreshLayout: a centered vertical column with a 44dp looping
 * GIF above a small gray status line, at least 80dp tall. The refresh layout drives it through
 * callbacks. onStateChanged swaps the status text as the user pulls, passes the release point and
 * starts refreshing. onFinish shows the outcome and asks for a 500 ms pause before the header
 * springs back. When animatedView is set, onReleased slides it into place and fadeOutAndHide then
 * slides it out and hides it; the remaining callbacks do nothing.
 */
package cn.lannenia.novel.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import pl.droidsonroids.gif.GifImageView;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private ImageView gifView;
    private TextView titleText;
    private View animatedView;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(context);
        titleText.setTextColor(getResources().getColor(R.color.txt_gray_349));
        titleText.setTextSize(12);
        gifView = new GifImageView(context);
        gifView.setImageResource(R.drawable.h5_refresh_loading);
        // Adding the GIF first puts it above the text in the vertical column; both children are
        // centered by the gravity set above.
        addView(gifView, DensityUtil.dp2px(44), DensityUtil.dp2px(44));
        addView(titleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Keeps the header at least 80dp tall even though its children measure smaller (44dp plus
        // one 12sp text line).
        setMinimumHeight(DensityUtil.dp2px(80));
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        //指定为平移，不能null，默认平移，不能null
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Logger.log("ClassicsHeader onReleased" + "height, " + height + " maxDragHeight, " + maxDragHeight);
        // Without animatedView nothing happens on release; the status text is changed separately
        // by onStateChanged.
        if (animatedView != null) {
            animatedView.setVisibility(VISIBLE);
            // Starting at half alpha, the view fades to full over 1000 ms. translationY(0) moves
            // it back to its rest position, undoing the upward offset left by an earlier
            // fadeOutAndHide.
            animatedView.setAlpha(0.5f);
            animatedView.animate().translationY(0).alpha(1).setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Chains the exit animation, so the whole sequence runs 1000 ms in and
                            // then 700 ms out.
                            fadeOutAndHide();
                        }
                    });
        }
    }


    /**
     * Slides animatedView up by its own height and drops it to half alpha over 700 ms, then
     * removes it from layout. This listener replaces the one set in onReleased, so its end does not start
     * another fade-out.
     */
    private void fadeOutAndHide() {
        animatedView.animate().translationY(-animatedView.getHeight())
                .alpha(0.5f).setDuration(700)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animatedView.clearAnimation();
                        // GONE rather than INVISIBLE drops the view from layout; onReleased sets
                        // it VISIBLE again before the next run.
                        animatedView.setVisibility(GONE);
                    }
                });
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // success decides only the text; the spring-back delay returned below is the same either
        // way.
        if (success) {
            titleText.setText("刷新完成");
        } else {
            titleText.setText("刷新失败");
        }
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed keep the last text, so the onFinish message stays visible until the
        // header reaches None or PullDownToRefresh again.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleText.setText("下拉刷新");
                break;
            case Refreshing:
                titleText.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                titleText.setText("释放刷新");
                break;
        }
    }
}
