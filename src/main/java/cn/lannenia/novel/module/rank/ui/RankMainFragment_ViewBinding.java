/*
 * Binds RankMainFragment's annotated view fields and click methods to views under a given root,
 * and clears them on unbind. The constructor looks up each required id, casts the view to its
 * field type, and routes taps on the back and search images to onBackClick and onViewClicked
 * through DebouncingOnClickListener. The two clickable views are kept so unbind can remove their
 * listeners. unbind may run only once, and a second call throws IllegalStateException.
 */
package cn.lannenia.novel.module.rank.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.common.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankMainFragment_ViewBinding implements Unbinder {
    private RankMainFragment target;

    /**
     * Kept only so unbind can remove these views' click listeners.
     */
    private View backImgView;
    private View rightImgView;

    @UiThread
    public RankMainFragment_ViewBinding(final RankMainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent. The description names the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onBackClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        // DebouncingOnClickListener drops quick repeat taps before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onViewClicked'");
        target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        rightImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mCategoryTab = Utils.findRequiredViewAsType(source, R.id.magic_tab, "field 'mCategoryTab'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mHeadCtl = Utils.findRequiredViewAsType(source, R.id.headCtl, "field 'mHeadCtl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankMainFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw instead of running twice.
        this.target = null;

        target.mBackImg = null;
        target.mRightImg = null;
        target.mCategoryTab = null;
        target.mViewPager = null;
        target.mHeadCtl = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
        rightImgView.setOnClickListener(null);
        rightImgView = null;
    }
}
