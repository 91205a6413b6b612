/*
 * Joins BaseFragment's lazy load to a pull-to-refresh list. onCreateView inflates getLayoutId and
 * retains the instance. onViewCreated runs initViews to bind the views, inflate detached error and
 * empty views, and wire the header, footer and listeners. The first lazy load calls onRefresh, so
 * the initial fetch takes the same path as a pull-down. The helpers that end animations check
 * mRefreshLayout for null, so they can be called before binding.
 */
package cn.lannenia.novel.common.mvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lannenia.novel.R;
import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.common.widget.ClassicsHeader;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public abstract class RefreshListFragment<T extends Clearable, K>
                                extends BaseFragment<T, K> {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Assigned in initViews; showEmptyView throws NullPointerException if called before that.
     */
    private ImageView emptyImage;

    private TextView emptyText;

    protected View errorView;

    protected View emptyView;

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

        // Makes the first load go through the subclass's refresh logic, with no separate
        // initial-load method.
        onRefresh();
    }

    /**
     * Closes whichever of the refresh header or load-more footer is currently open.
     */
    protected void finishRefreshOrLoadMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.closeHeaderOrFooter();
        }
    }

    protected void finishLoadMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Only calls finishRefresh; it ends the refresh animation and changes no no-more-data state
     * itself.
     */
    protected void resetNoMoreData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    public abstract void onRefresh();

    /**
     * The RecyclerView must already have a parent in rootView, since that parent supplies the
     * layout params for the error and empty views.
     */
    public void initViews(View rootView) {
        ButterKnife.bind(this, rootView);

        //错误布局
        errorView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_error_middle,
                        (ViewGroup)mRecyclerView.getParent(), false);
        View btnReload = errorView.findViewById(R.id.btn_reload);
        // autoRefresh fires the refresh listener set below, so reload ends in onRefresh.
        btnReload.setOnClickListener(v -> {
            mRefreshLayout.autoRefresh();
        });

        //空数据布局
        emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_list_empty,
                        (ViewGroup) mRecyclerView.getParent(), false);
        emptyImage = emptyView.findViewById(R.id.empty_image);
        emptyText = emptyView.findViewById(R.id.empty_text);

        // Uses activity, which onAttach sets before any view is created.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh());

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore());
    }

    /**
     * Unlike the finish helpers, this has no null check and throws if called before initViews.
     */
    protected void setRefreshEnabled(boolean enable) {
        mRefreshLayout.setEnableRefresh(enable);
    }


    protected void onLoadMore() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (FragmentActivity) context;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // A retained fragment is not recreated on configuration change, so onCreate and
        // initPresenter do not run again while the views are rebuilt.
        setRetainInstance(true);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs before onActivityCreated, so by the time a lazy load calls onRefresh
        // the views are bound.
        initViews(view);
    }


    /**
     * Only sets the image and text; it neither attaches nor shows emptyView.
     */
    protected void showEmptyView(int resId, String text) {
        emptyImage.setImageResource(resId);
        emptyText.setText(text);
    }
}
