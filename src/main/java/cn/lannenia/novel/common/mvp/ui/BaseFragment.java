/*
 * Gives a fragment a reflectively built presenter and a one-shot lazy load. Three flags gate
 * tryLazyLoad, which both onActivityCreated and setUserVisibleHint call. Whichever of the two
 * arrives second triggers onLazyLoad, and it runs only once per view. onDestroyView clears the
 * presenter and resets the loaded flag, so a recreated view loads again. The view callbacks show
 * toasts and a loading dialog through the app's helpers.
 */
package cn.lannenia.novel.common.mvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Constructor;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.app.player.PlaybackListener;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.widget.dialog.DialogManager;

public abstract class BaseFragment<T extends Clearable, K>
                        extends Fragment
                        implements PlaybackListener {

    protected T presenter;

    protected abstract Class<T> getPresenterClass();

    protected abstract Class<K> getViewClass();

    // Builds the presenter through its constructor that takes the view type
    protected void initPresenter() {
        try {
            Constructor constructor = getPresenterClass()
                    .getConstructor(getViewClass());
            this.presenter = (T) constructor.newInstance(this);
        } catch (Exception e) {
            Logger.error("Init presenter throw an error : [" + e.getMessage() + "]");
            e.printStackTrace();
        }
    }


    protected FragmentActivity activity;

    /**
     * Set after the first lazy load and reset in onDestroyView; it keeps repeated visibility
     * changes from loading twice.
     */
    private boolean isDataLoaded = false;

    private boolean isActivityCreated = false;

    /**
     * Starts false and changes only in setUserVisibleHint, so no lazy load happens until that is
     * called with true.
     */
    private boolean isVisibleToUser = false;

    protected View rootView;

    public void onLazyLoad() {


    }

    // Loads data once, when the fragment is visible and its activity has been created
    public void tryLazyLoad() {
        if (isVisibleToUser && isActivityCreated && !isDataLoaded) {
            onLazyLoad();
            // Set after onLazyLoad returns; if onLazyLoad throws, the flag stays false and the
            // next trigger tries again.
            isDataLoaded = true;
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Skips the toast once the fragment is detached, for example when a late response arrives
        // after navigation.
        if (isAdded() && getActivity() != null) {
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void showDefaultMessage() {
        showMessage(getString(R.string.data_load_failed));
    }

    @Override
    public void showLoading() {
        // Passes an empty message, so the dialog is shown without text.
        DialogManager.show(getContext(), "");
    }

    @Override
    public void dismissLoading() {
        DialogManager.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        tryLazyLoad();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not a FragmentActivity.
        this.activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created only here, so a view recreated later reuses this same instance
        // after it has been cleared.
        initPresenter();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.clear();
        }
        // Allows onLazyLoad to run again for the next view once it is visible and the activity is
        // created.
        isDataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        tryLazyLoad();

    }


}
