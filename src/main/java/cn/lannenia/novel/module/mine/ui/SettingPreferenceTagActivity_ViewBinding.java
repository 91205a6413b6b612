/*
 * Wires SettingPreferenceTagActivity's five view fields and its commit and back click handlers to
 * views under a root view, and clears them in unbind. Lookups are required and typed, so a missing
 * id or a wrong view class throws during binding. commit_txt is both a field and a click target,
 * and back_img is only a click target.
 */
package cn.lannenia.novel.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

public class SettingPreferenceTagActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    private SettingPreferenceTagActivity target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View commitView;
    private View backView;

    @UiThread
    public SettingPreferenceTagActivity_ViewBinding(SettingPreferenceTagActivity target, View view) {
        this.target = target;
        target.mTitleTxt = Utils.findRequiredViewAsType(view, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View commit = Utils.findRequiredView(view, R.id.commit_txt, "field 'mCommitTxt' and method 'onCommitTxtClicked'");
        target.mCommitTxt = Utils.castView(commit, R.id.commit_txt, "field 'mCommitTxt'", TextView.class);
        commitView = commit;
        // Debounced, so a quick double tap on commit reaches onCommitTxtClicked once.
        commit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommitTxtClicked();
            }
        });
        target.mSelectMaxCountTxt = Utils.findRequiredViewAsType(view, R.id.select_max_count_txt, "field 'mSelectMaxCountTxt'", TextView.class);
        target.mSelectCountTxt = Utils.findRequiredViewAsType(view, R.id.select_count_txt, "field 'mSelectCountTxt'", TextView.class);
        View back = Utils.findRequiredView(view, R.id.back_img, "method 'onBackImgClicked'");
        backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackImgClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingPreferenceTagActivity target = this.target;
        // unbind may run only once, and a second call throws here before touching the views
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTxt = null;
        target.mRecyclerView = null;
        target.mCommitTxt = null;
        target.mSelectMaxCountTxt = null;
        target.mSelectCountTxt = null;

        commitView.setOnClickListener(null);
        commitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
