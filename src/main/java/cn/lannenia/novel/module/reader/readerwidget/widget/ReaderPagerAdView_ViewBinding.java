/*
 * Connects ReaderPagerAdView's bound fields to the views in its inflated layout and sends
 * reward-button clicks to onWatchVideoClick. ButterKnife.bind in ReaderPagerAdView finds this
 * class by the target's class name plus _ViewBinding. The constructor looks up each required id.
 * unbind clears every field and the click listener, and it can run only once.
 */
package cn.lannenia.novel.module.reader.readerwidget.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

public class ReaderPagerAdView_ViewBinding implements Unbinder {
    private ReaderPagerAdView target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View rewardVideoView;

    @UiThread
    public ReaderPagerAdView_ViewBinding(final ReaderPagerAdView target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the id is absent from the layout, so a layout missing any
        // of these ids cannot be bound.
        target.mPagerExpressAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_express_ad_container, "field 'mPagerExpressAdContainer'", FrameLayout.class);
        target.mTtTopNightCoverView = Utils.findRequiredView(source, R.id.tt_night_cover_view, "field 'mTtTopNightCoverView'");
        target.mPagerAdContainerLayout = Utils.findRequiredViewAsType(source, R.id.v_pager_ad_layout, "field 'mPagerAdContainerLayout'", FrameLayout.class);
        // One lookup serves both the field and the click handler, so the error message names both.
        view = Utils.findRequiredView(source, R.id.tv_hor_see_reward_video, "field 'mTvHorSeeRewardVideo' and method 'onWatchVideoClick'");
        target.mTvHorSeeRewardVideo = Utils.castView(view, R.id.tv_hor_see_reward_video, "field 'mTvHorSeeRewardVideo'", TextView.class);
        rewardVideoView = view;
        // The debouncing listener filters rapid repeated clicks, so the reward screen is not
        // opened twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWatchVideoClick();
            }
        });
        target.mTvContinueHorRead = Utils.findRequiredViewAsType(source, R.id.tv_continue_hor_read, "field 'mTvContinueHorRead'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReaderPagerAdView target = this.target;
        // target is cleared before the fields are, so a second unbind throws instead of working on
        // nulls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPagerExpressAdContainer = null;
        target.mTtTopNightCoverView = null;
        target.mPagerAdContainerLayout = null;
        target.mTvHorSeeRewardVideo = null;
        target.mTvContinueHorRead = null;

        // Removing the listener drops the reference from the view back to the target, whose fields
        // are now null.
        rewardVideoView.setOnClickListener(null);
        rewardVideoView = null;
    }
}
