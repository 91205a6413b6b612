/*
 * Butter Knife binding that fills the activity's filter views and app bar from the layout and
 * wires the expand icon to onExpandTabClick. The base class binds first through super, and unbind
 * clears this class's fields and listener before calling super.unbind.
 */
package cn.lannenia.novel.module.classify.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.common.mvp.ui.RefreshListActivity_ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public class ClassifyChannelActivity_ViewBinding extends RefreshListActivity_ViewBinding {
    private ClassifyChannelActivity target;
    private View expandTabView;

    @UiThread
    public ClassifyChannelActivity_ViewBinding(final ClassifyChannelActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each findRequiredViewAsType fails if the view is missing or of another type; the quoted
        // text names the field in that error.
        target.mCategoryRv = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'mCategoryRv'", RecyclerView.class);
        target.mStatusRv = Utils.findRequiredViewAsType(source, R.id.status_recycler_view, "field 'mStatusRv'", RecyclerView.class);
        target.mSortRv = Utils.findRequiredViewAsType(source, R.id.sort_recycler_view, "field 'mSortRv'", RecyclerView.class);
        target.mSelectTabLayout = Utils.findRequiredViewAsType(source, R.id.selected_tab_ll, "field 'mSelectTabLayout'", LinearLayout.class);
        target.mSelectedRv = Utils.findRequiredViewAsType(source, R.id.selected_recycler_view, "field 'mSelectedRv'", RecyclerView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        // The view is kept in expandTabView so unbind can remove its listener later.
        expandTabView = Utils.findRequiredView(source, R.id.expand_tab_img, "method 'onExpandTabClick'");
        // Butter Knife's debouncing listener drops repeat clicks that arrive in the same burst, so
        // a double tap expands once.
        expandTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpandTabClick();
            }
        });
    }

    @Override
    public void unbind() {
        ClassifyChannelActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoryRv = null;
        target.mStatusRv = null;
        target.mSortRv = null;
        target.mSelectTabLayout = null;
        target.mSelectedRv = null;
        target.mAppBarLayout = null;

        // Removing the listener lets the click lambda release the activity it captured.
        expandTabView.setOnClickListener(null);
        expandTabView = null;

        super.unbind();
    }
}
