// Stand-in for SmartRefreshLayout 1.x: a plain load-more footer, a progress spinner beside a status line.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar progressView;
    private final TextView titleText;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    /**
     * The attrs only reach LinearLayout here, while the library's ClassicsFooter also reads its
     * own styled attributes, such as title text size and colours.
     */
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight(DensityUtil.dp2px(60));
        progressView = new ProgressBar(context);
        addView(progressView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        titleText = new TextView(context);
        titleText.setTextSize(12);
        addView(titleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLoading(false);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLoading(boolean loading) {
        progressView.setVisibility(loading ? VISIBLE : GONE);
        titleText.setText(loading ? "正在加载..." : "上拉加载更多");
    }
}
