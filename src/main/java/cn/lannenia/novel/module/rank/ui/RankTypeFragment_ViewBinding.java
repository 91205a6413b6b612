/*
 * Binds RankTypeFragment's tab strip and pager fields to views found under a root view, and sets
 * them back to null on unbind. A missing id or wrong view type fails in the constructor.
 */
package cn.lannenia.novel.module.rank.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

import com.flyco.tablayout.SlidingTabLayout;

public class RankTypeFragment_ViewBinding implements Unbinder {
    private RankTypeFragment target;

    @UiThread
    public RankTypeFragment_ViewBinding(RankTypeFragment target, View source) {
        this.target = target;

        target.mMagicTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mMagicTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rank_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankTypeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw.
        this.target = null;

        target.mMagicTab = null;
        target.mViewPager = null;
    }
}
