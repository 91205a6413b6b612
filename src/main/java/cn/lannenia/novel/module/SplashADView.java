/*
 * Hosts a splash ad from the com.qq.e SDK inside a RelativeLayout and acts as that SDK's listener.
 * loadAd builds a SplashAD with the current position id. When the primary position returns no ad,
 * the view retries once with a backup position. Each countdown tick reports a view for statistics,
 * shows the countdown, cancels the pending timeout task and posts the show task. The first tick
 * also raises the daily show count kept in GeneralPreferences.
 */
package cn.lannenia.novel.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.basecomponent.common.Constants;
import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticLayout;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashADView extends RelativeLayout implements SplashADListener {
    private static final String SDK_APP_ID = "YOUR_GDT_APP_ID";
    private static final String SDK_POS_ID = "YOUR_GDT_SPLASH_POS_ID";
    private static final String SDK_POS_ZOOMOUT_ID = "YOUR_GDT_SPLASH_BACKUP_POS_ID";

    private CustomETImageView adImageView;
    private LinearLayout countdownLayout;
    private RelativeLayout adContainer;
    private Context context;
    private StatisticLayout statisticLayout;
    /**
     * Starts as the primary position and switches to the backup at most once, in onNoAD.
     */
    private String posId = SDK_POS_ID;

    TextView skipView;
    ViewGroup rootLayout;

    /**
     * Set on the first tick, so the daily count rises only once per view instance.
     */
    boolean adTicked = false;
    private GeneralPreferences counter;

    public SplashADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets RelativeLayout position the children.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void loadAd() {
        // The stored context is cast to Activity because SplashAD's constructor takes one; a
        // context that is not an Activity throws ClassCastException here.
        createSplashAD((Activity) context, adContainer, skipView,
                SDK_APP_ID, posId, this, 100);
    }

    /**
     * Returns the layout held in rootLayout instead of View's usual walk up to the top of the
     * hierarchy.
     */
    @Override
    public View getRootView() {
        return rootLayout;
    }

    public void stopAd() {
        adImageView.cancelImageLoad();
    }

    @Override
    public void onADDismissed() {
        Log.d("test===", "onADDismissed");
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d("test===", adError.getErrorMsg());
        // 主广告位无广告时改用备用广告位重试一次
        if (!TextUtils.isEmpty(posId) && SDK_POS_ID.equals(posId)) {
            posId = SDK_POS_ZOOMOUT_ID;
            loadAd();
        }
    }

    @Override
    public void onADPresent() {
        Log.d("test===", "onADPresent");
    }

    @Override
    public void onADClicked() {
        Log.d("test===", "onADClicked");
    }

    /**
     * Runs on every countdown tick. Each tick reports a view and reposts showTask; the first tick
     * adds one to the daily show count.
     */
    @Override
    public void onADTick(long l) {
        Log.d("test===", "onADTick");
        boolean firstTick = !adTicked;
        adTicked = true;
        statisticLayout.reportView(0, Constants.screenHeight);
        // getHandler is null while the view is not attached; in that case the timeout is not
        // cancelled and showTask is not posted.
        if (rootLayout != null && rootLayout.getHandler() != null) {
            rootLayout.getHandler().removeCallbacks(timeoutTask);
            rootLayout.post(showTask);
        }
        countdownLayout.setVisibility(VISIBLE);
        if (firstTick) {
            int count = counter.getSplashAdDailyShowCount();
            ++count;
            counter.setSplashAdDailyShowCount(count);
        }
    }

    @Override
    public void onADExposure() {
        Log.d("test===", "onADExposure");
    }

    /**
     * Each tick removes any pending post of this task from the root layout's handler.
     */
    private Runnable timeoutTask = new SplashFinishTask(this);

    Runnable showTask = new SplashCountdownTask(this);

    private void createSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                                String appId, String posId, SplashADListener adListener, int fetchDelay) {
        new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    SplashCloseListener closeListener = null;

    public interface SplashCloseListener {
        void onClose();
    }
}
