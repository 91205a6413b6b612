/*
 * Base for the app's fragment activities that hooks lifecycle steps to shared services: deep-link
 * session callbacks, analytics on pause and resume, the activity stack, the status bar, and a
 * location refresh when the last fix is at least ten minutes old. setContentView can wrap the
 * inflated layout in a MyGestureView, so that a swipe calls closeBySwipe, which runs
 * onBeforeFinish and then finish. Subclasses change this behaviour by overriding the hook methods
 * that return fixed defaults here. RxJava subscriptions added to disposables are cleared in
 * onDestroy.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.LocationManager;
import cn.lannenia.novel.basecomponent.analytics.UmengAnalytics;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.helper.ActivityStack;
import cn.lannenia.novel.common.widget.dialog.DialogManager;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.mine.ui.LoginActivity;
import cn.lannenia.novel.utils.UserUtils;

import com.microquation.linkedme.android.LinkedME;
import io.reactivex.disposables.CompositeDisposable;

public abstract class EFragmentActivity extends FragmentActivity {
    /**
     * Cleared in onDestroy, so subscriptions that subclasses add here end with the activity.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private MyGestureView gestureView;
    private SwipeStateListener swipeListener;
    /**
     * Passed to addPanel only when the gesture wrapper is built, so it must be set before
     * setContentView to take effect.
     */
    public boolean isNeedSetShadow=true;
    /**
     * 坚持上次的地理位置是否超过了10min，若超过，则QU获取真实的地理位置信息
     */
    private void checkLocateTime() {
        // Errors from the prefs or from locate are logged and not rethrown, so onCreate still
        // completes.
        try {
            if (shouldLocate()) {
                long lastLocationSuccessTime = CalendarPrefs.getInstance(this).getLastLocationSuccessTimes();
                // 10 * 60 * 1000 = 600000 ms; a last success 9 minutes ago skips the locate, and
                // one 11 minutes ago triggers it.
                if ((System.currentTimeMillis() - lastLocationSuccessTime) >= 10 * 60 * 1000) {
                    Logger.info("Last locate time has past more than 10 min, so need locate now！");
                    LocationManager.getInstance(getApplicationContext()).locate();
                } else {
                    Logger.info("Last locate time has no more than 10 min");
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * 是否需要判定是否需要重新获取真实地理位置信息。
     */
    public boolean shouldLocate() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The deep-link SDK is notified before super.onCreate; the other lifecycle methods follow
        // the same pattern.
        LinkedME.getInstance().onLMCreated(this);
        super.onCreate(savedInstanceState);
         StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(this,getDefaultStatusBarColor());
        // This push pairs with the remove in onDestroy; the stack-size check there depends on
        // both.
        ActivityStack.getInstance().push(this);
        checkLocateTime();
    }


    /**
     * 状态栏默认颜色：能设为浅色模式（深色图标）时透明，否则黑色。子类可返回固定颜色。
     */
    public int getDefaultStatusBarColor() {
        if(!StatusBarUtils.isLightMode(this,true)){
            return Color.BLACK;
        }
        return Color.TRANSPARENT;
    }

    protected boolean shouldFitSystemWindows() {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setupSystemWindows(ViewGroup viewGroup) {
        applyWindowInsets(viewGroup);
    }

    /**
     * 给根布局设置沉浸式状态栏，同 setupSystemWindows。
     */
    public void setTheme(View view) {
        if (view instanceof ViewGroup) {
            setupSystemWindows((ViewGroup) view);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void applyWindowInsets(ViewGroup viewGroup) {
        if (shouldFitSystemWindows()) {
            viewGroup.setFitsSystemWindows(true);
            viewGroup.setClipToPadding(true);
        }
    }


    @Override
    protected void onDestroy() {
        LinkedME.getInstance().onLMDestoryed(this);
        // When any screen other than the main or login screen is destroyed while it is the only
        // entry left in the stack, MainActivity is started in a new task.
        if (!(this instanceof MainActivity) && !(this instanceof LoginActivity)) {
            if (ActivityStack.getInstance().size() <= 1) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        // The activity is removed only after the size check, so a size of 1 means this activity is
        // the last one.
        disposables.clear();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so that later getIntent calls, such as the one in onStart, read
        // it.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        LinkedME.getInstance().onLMPaused(this);
        UmengAnalytics.onPauseActivity(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        LinkedME.getInstance().onLMResumed(this);
        super.onResume();
        UmengAnalytics.onResumeActivity(this);
    }

    @Override
    protected void onStart() {
        LinkedME.getInstance().onLMStarted(this);
        // For a user who is not logged in, a jump constraint is added to the deep-link SDK before
        // super.onStart.
        if (!UserUtils.isLoggedIn(getApplicationContext())) {
            LinkedME.getInstance().addJumpConstraint();
        }
        super.onStart();
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            LogUtils.debug("魔窗: "+data);
        }
    }

    @Override
    protected void onStop() {
        LinkedME.getInstance().onLMStoped(this);
        super.onStop();
        Log.i("LinkedME", "onStop: " + this.getClass().getSimpleName());
    }

    public void showMessage(@NonNull String message) {
        ToastUtils.showMessage(this, message);
    }

    public void showDefaultMessage() {
        showMessage(getString(R.string.server_exception));
    }

    public void showToast(@StringRes int message) {
        ToastUtils.show(this, message);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    public void showLoading() {
        // Shows at most one loading dialog: if the shared DialogManager is already showing one,
        // nothing new is shown.
        if (!DialogManager.isShowing()) {
            DialogManager.show(this, getString(R.string.loadingMsg));
        }

    }

    public void dismissLoading() {
        DialogManager.dismiss();
    }

    /**
     * The value is passed to setSnapDivisor when the gesture wrapper is built.
     */
    public int getSwipeBackMode() {
        return getAsGestureViewScale();
    }

    /**
     * 手势返回的触发区域为屏幕宽度的几分之一，1 为整个屏幕。
     */
    public int getAsGestureViewScale() {
        return 1;
    }

    public boolean isSwipeBackEnabled() {
        return isUseGestureView();
    }

    /**
     * 是否用 MyGestureView 包住布局，以支持右滑关闭。
     */
    public boolean isUseGestureView() {
        return true;
    }

    public interface SwipeStateListener {
        public void onSwipeStateChanged(boolean dragging);
    }

    @Override
    public void setContentView(int layoutResID) {

        // The layout is inflated with a null parent, so the layout_ attributes on its root are not
        // applied before it is added to the gesture panel.
        if (isSwipeBackEnabled()) {

            gestureView = new MyGestureView(this);
            // A completed swipe closes the activity through closeBySwipe.
            gestureView.setSwipeListener(this::closeBySwipe);

            // The drag state is forwarded only when a swipeListener has been assigned.
            gestureView.setDragListener((isDragging) -> {
                if (EFragmentActivity.this.swipeListener != null) {
                    swipeListener.onSwipeStateChanged(isDragging);
                }
            });
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(layoutResID, null);
            gestureView.addPanel(view,isNeedSetShadow);
            gestureView.setSnapDivisor(getSwipeBackMode());
            // Calls the setContentView(View) overload, not this method, so the wrapping does not
            // recurse.
            setContentView(gestureView);
        } else {
            super.setContentView(layoutResID);
        }
    }

    protected void onBeforeFinish() {

    }

    /**
     * onBeforeFinish runs only on this swipe path, not when finish is called elsewhere.
     */
    protected void closeBySwipe() {
        onBeforeFinish();
        finish();
    }

}
