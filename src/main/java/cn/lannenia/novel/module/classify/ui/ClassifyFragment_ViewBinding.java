/*
 * Butter Knife binding for the category fragment that assigns its header, indicator and pager
 * fields and wires the search icon to onViewClicked. It implements Unbinder itself rather than
 * extending a base binding, so unbind clears every field it set.
 */
package cn.lannenia.novel.module.classify.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClassifyFragment_ViewBinding implements Unbinder {
    private ClassifyFragment target;

    private View rightImgView;

    @UiThread
    public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
        this.target = target;

        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        // right_img is looked up once and serves both as the mRightImg field and as the click
        // target, which is why the message names both.
        View view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onViewClicked'");
        // castView checks the found view's type against ImageView before assigning it.
        target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        rightImgView = view;
        // The debouncing listener drops repeat taps in the same burst, so one search screen is
        // opened per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mChannelTab = Utils.findRequiredViewAsType(source, R.id.magic_indicator_channel, "field 'mChannelTab'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mHeadCtl = Utils.findRequiredViewAsType(source, R.id.head_title_bar, "field 'mHeadCtl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mRightImg = null;
        target.mChannelTab = null;
        target.mViewPager = null;
        target.mHeadCtl = null;

        // Clearing the listener releases the captured fragment from the view.
        rightImgView.setOnClickListener(null);
        rightImgView = null;
    }
}
