/*
 * Supplies a SmartRefreshLayout pull-to-refresh header that shows a GIF loading image above a
 * status line. The layout drives it only through RefreshHeader callbacks. onStateChanged rewrites
 * the text as the user pulls, passes the trigger point and starts refreshing, and onFinish writes
 * the result. The drag, release and animation callbacks are empty, so the header reacts only to
 * state changes and to finish.
 */
package cn.lannenia.novel.module.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import pl.droidsonroids.gif.GifImageView;

/**
 * 经典下拉刷新头部
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private TextView titleText;
    private ImageView loadingImage;

    public ClassicsHeader(Context context) {
        // Headers built in code delegate here with null attributes, so both paths build the same
        // children.
        this(context, null);
    }

    /**
     * Stacks a 44-unit loading image above the status text, both centered, and keeps the header at
     * least 80 units tall. All three sizes go through DensityUtil.dp2px.
     */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(context);
        titleText.setTextColor(getResources().getColor(R.color.gray_new3));
        // The single-float setTextSize is in scaled pixels, so this text follows the user's font
        // scale.
        titleText.setTextSize(12);
        loadingImage = new GifImageView(context);
        loadingImage.setImageResource(R.drawable.loading);
        addView(loadingImage, DensityUtil.dp2px(44), DensityUtil.dp2px(44));
        addView(titleText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setMinimumHeight(DensityUtil.dp2px(80));
    }

    @Override
    public View getView() {
        // Returning this makes the LinearLayout itself the view that the refresh layout places and
        // moves.
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide in with the content instead of staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean isSuccess) {
        if (isSuccess) {
            titleText.setText("刷新完成");
        } else {
            titleText.setText("刷新失败");
        }
        // The returned 500 is the delay, in milliseconds, that the layout waits before collapsing
        // the header, which leaves the result text readable.
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // The switch has no default, so any other state keeps the current text. The finish text
        // from onFinish stays visible until None or a new pull resets it.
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

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean b, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false declines horizontal drag, which matches the empty onHorizontalDrag.
        return false;
    }
}
