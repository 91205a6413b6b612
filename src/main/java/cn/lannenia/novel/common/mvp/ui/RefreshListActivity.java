/*
 * Gives a presenter activity a titled, pull-to-refresh list screen. onCreate first lets
 * BaseActivity build the presenter, then sets the layout, binds the views and runs initViews.
 * initViews inflates detached error and empty views and installs the refresh header and footer. A
 * pull-down calls the abstract onRefresh, and a pull-up calls onLoadMore. Tapping the error view
 * or the back button leads to onRefresh or onBackPressed.
 */
package cn.lannenia.novel.common.mvp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.app.lifecycle.Clearable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public abstract class RefreshListActivity<T extends Clearable, K>
                                extends BaseActivity<T, K> {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.title_tv)
    public TextView mTitleTxt;

    public abstract void onRefresh();

    protected View emptyView;
    public View mErrorView;

    /**
     * Needs mRecyclerView bound and already inside a parent, because that parent supplies layout
     * params for the inflated views.
     */
    public void initViews() {
        ButterKnife.bind(this);

        //错误布局
        mErrorView = LayoutInflater.from(this).inflate(R.layout.view_error,
                (ViewGroup)mRecyclerView.getParent(),false);

        // autoRefresh plays the header animation and fires the refresh listener, so a tap on the
        // error view ends in onRefresh.
        mErrorView.setOnClickListener(v -> {
            mRefreshLayout.autoRefresh();
        });

        //空数据布局
        emptyView = LayoutInflater.from(RefreshListActivity.this)
                .inflate(R.layout.view_list_empty,
                        (ViewGroup) mRecyclerView.getParent(), false);
        ImageView emptyImage = emptyView.findViewById(R.id.empty_image);
        TextView emptyText = emptyView.findViewById(R.id.empty_text);

        // Only a vertical linear layout is set here; the adapter is left to the subclass.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh();
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore());

    }

    /**
     * Does nothing by default, so pulling up only shows the footer until a subclass overrides this
     * to fetch the next page.
     */
    protected void onLoadMore() {

    }

    /**
     * Any replacement layout must contain recycler_view, refresh_layout, title_tv and
     * title_back_btn, or binding fails.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.activity_refresh_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since binding looks the views up by id in the
        // content view.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.title_back_btn)
    public void onViewClicked() {
        onBackPressed();
    }
}
