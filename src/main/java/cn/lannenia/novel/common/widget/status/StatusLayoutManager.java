/*
 * Replaces a content view with status layouts, such as empty, error or no-network screens, and can
 * restore the content afterwards. Builder fills option fields with defaults from app resources and
 * takes an optional retry listener. build then creates a manager holding the content view, that
 * listener and a LayoutSwitcher. showLayout inflates a layout and swaps it into the content view's
 * slot. It then attaches the retry listener to the given ids inside that layout. showContent swaps
 * the original content back. Each build creates a new switcher, and that switcher records the
 * content view's parent and index at that moment.
 */
package cn.lannenia.novel.common.widget.status;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import cn.lannenia.novel.R;

/**
 * 多状态布局管理器
 */

public class StatusLayoutManager {

    /**
     * May be null; showLayout then only swaps views and attaches no click handlers.
     */
    private OnRetryClickListener retryListener;
    private View contentView;
    /**
     * Created lazily from the content view's context on the first inflate.
     */
    private LayoutInflater inflater;
    private LayoutSwitcher switcher;

    private StatusLayoutManager(Builder builder) {
        this.contentView = builder.contentView;
        int emptyLayoutId = builder.emptyLayoutId;
        View emptyView = builder.emptyView;
        String emptyText = builder.emptyText;
        int retryViewId = builder.retryViewId;
        int errorLayoutId = builder.errorLayoutId;
        View errorView = builder.errorView;
        String errorText = builder.errorText;
        String noNetworkText = builder.noNetworkText;
        int emptyTextColor = builder.emptyTextColor;
        boolean retryEnabled = builder.retryEnabled;
        int emptyImageId = builder.emptyImageRes;
        int noNetworkRetryId = builder.noNetworkRetryId;
        int noNetworkLayoutId = builder.noNetworkLayoutId;
        View loadingView = builder.loadingView;
        String loadingText = builder.loadingText;
        String loadingTextExtra = builder.extraText;
        int errorTextColor = builder.errorTextColor;
        boolean animationEnabled = builder.animationEnabled;
        int errorImageId = builder.errorImageRes;
        int noNetworkTextColor = builder.noNetworkTextColor;
        this.retryListener = builder.retryListener;
        // Captures the content view's parent and index now, so build should run after the content
        // view is attached to its parent; otherwise LayoutSwitcher falls back or throws.
        switcher = new LayoutSwitcher(contentView);

    }

    /**
     * Inflating with a null root leaves the new view without parent-specific params;
     * LayoutSwitcher applies the content view's saved params when it adds the view.
     */
    private View inflateLayout(@LayoutRes int layoutId) {
        if (inflater == null) {
            inflater = LayoutInflater.from(contentView.getContext());
        }
        return inflater.inflate(layoutId, null);
    }

    public void showContent(){
        switcher.restoreOriginal();
    }

    /**
     * The view is swapped in before the listener checks, so it is shown even when there is no
     * listener. The loop stops at the first id not found: with ids {A, B, C} and B missing, A is
     * wired but C is not.
     */
    public void setRetryClickListeners(@NonNull View currentView, @IdRes int... ids) {
        switcher.showView(currentView);
        if (retryListener == null) {
            return;
        }
        for (int id : ids) {
            View targetView = currentView.findViewById(id);
            if (targetView == null) {
                return;
            }
            // Each click passes the clicked view to the retry listener.
            targetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryListener.onRetryClick(v);
                }
            });
        }

    }

    /**
     * With no ids, this only swaps the layout in. The inflated view is returned so the caller can
     * fill in its content.
     */
    public View showLayout(@LayoutRes int layoutId, @IdRes int... retryViewId) {
        View currentView = inflateLayout(layoutId);
        setRetryClickListeners(currentView, retryViewId);
        return currentView;
    }


    /**
     * Collects options for StatusLayoutManager; each setter returns the builder for chaining.
     */
    public static final class Builder {

        @LayoutRes
        private int emptyLayoutId;
        private View emptyView;
        private String emptyText;
        private int emptyTextColor;
        @IdRes
        private int retryViewId;
        @LayoutRes
        private int errorLayoutId;
        private View errorView;
        private String errorText;
        @LayoutRes
        private int noNetworkLayoutId;
        private String noNetworkText;
        private boolean retryEnabled;
        @DrawableRes
        private int emptyImageRes;
        @DrawableRes
        private int errorImageRes;
        @IdRes
        private int noNetworkRetryId;
        private int noNetworkTextColor;
        private View loadingView;
        private String loadingText;
        private String extraText;
        private int errorTextColor;
        private boolean animationEnabled;
        private View contentView;
        private OnRetryClickListener retryListener;

        /**
         * Sets defaults from app resources. The error text color uses the same color resource as
         * the empty text.
         */
        public Builder(@NonNull View view) {
            this.contentView = view;
            emptyLayoutId = R.layout.layout_status_empty;
            errorLayoutId = R.layout.layout_status_error;
            noNetworkLayoutId = R.layout.layout_status_no_network;
            emptyImageRes = R.mipmap.status_empty_image;
            errorImageRes = R.mipmap.status_error_image;
            retryViewId = R.id.rl_retry;
            noNetworkRetryId = R.id.ll_retry;
            retryEnabled = true;
            emptyTextColor = view.getContext().getResources().getColor(R.color.status_empty_text);
            animationEnabled = true;
            errorTextColor = view.getContext().getResources().getColor(R.color.status_empty_text);
            noNetworkTextColor = view.getContext().getResources().getColor(R.color.status_no_network_text);

        }

        public Builder setRetryListener(OnRetryClickListener listener) {
            retryListener = listener;
            return this;
        }

        @CheckResult
        @NonNull
        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }

    }
}
