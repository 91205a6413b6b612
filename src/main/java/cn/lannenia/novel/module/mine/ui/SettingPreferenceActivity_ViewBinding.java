/*
 * Connects SettingPreferenceActivity's annotated fields and click methods to views found under a
 * root view, and undoes that in unbind. The constructor looks up each view by id and assigns the
 * typed field. It attaches debounced listeners to the two channel layouts and the back button, and
 * keeps those three views so unbind can detach them. unbind nulls the activity's fields and
 * listeners and may run only once.
 */
package cn.lannenia.novel.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

public class SettingPreferenceActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    private SettingPreferenceActivity target;

    /**
     * Kept only so unbind can remove listeners. back_img has no matching field on the activity.
     */
    private View femaleClLayoutView;
    private View maleClLayoutView;
    private View backView;

    @UiThread
    public SettingPreferenceActivity_ViewBinding(SettingPreferenceActivity target, View view) {
        this.target = target;
        target.mTitleTxt = Utils.findRequiredViewAsType(view, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
        target.mFemaleNovelTag = Utils.findRequiredViewAsType(view, R.id.female_novel_tag, "field 'mFemaleNovelTag'",
                TextView.class);
        target.mMaleNovelTag = Utils.findRequiredViewAsType(view, R.id.male_novel_tag, "field 'mMaleNovelTag'",
                TextView.class);
        View femaleView = Utils.findRequiredView(view, R.id.female_cl_layout, "field 'mFemaleClLayout' and method 'onFemaleClLayoutClicked'");
        target.mFemaleClLayout = Utils.castView(femaleView, R.id.female_cl_layout, "field 'mFemaleClLayout'",
                ConstraintLayout.class);
        femaleClLayoutView = femaleView;
        // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so
        // rapid taps call the handler once.
        femaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFemaleClLayoutClicked();
            }
        });
        View maleView = Utils.findRequiredView(view, R.id.male_cl_layout, "field 'mMaleClLayout' and method 'onMaleClLayoutClicked'");
        target.mMaleClLayout = Utils.castView(maleView, R.id.male_cl_layout, "field 'mMaleClLayout'",
                ConstraintLayout.class);
        maleClLayoutView = maleView;
        maleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMaleClLayoutClicked();
            }
        });
        View back = Utils.findRequiredView(view, R.id.back_img, "method 'onBackClick'");
        backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingPreferenceActivity target = this.target;
        // A second unbind fails here instead of reaching the views already set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTxt = null;
        target.mFemaleNovelTag = null;
        target.mMaleNovelTag = null;
        target.mFemaleClLayout = null;
        target.mMaleClLayout = null;

        femaleClLayoutView.setOnClickListener(null);
        femaleClLayoutView = null;
        maleClLayoutView.setOnClickListener(null);
        maleClLayoutView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
