/*
 * Shows a pull-to-refresh list of purchase records fetched from UserApi, choosing between two
 * request methods by an integer record type. newInstance stores that type in the arguments bundle,
 * and onCreate reads it back together with the host activity and application context. onCreateView
 * builds the view once, wires it in initViews and starts the first load. loadRecords fills the
 * adapter and switches the empty view and the refresh spinner. Tapping a row opens its action URL
 * as a scheme link or, failing that, in a web view; later onCreateView calls reuse the cached root
 * view instead of reloading.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.component.adapter.BuyRecordAdapter;
import cn.lannenia.novel.netunit.bean.BuyBookRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class BuyRecordFragment extends Fragment {
    /**
     * Set in onCreate; initViews and loadRecords use them, so neither can run before onCreate.
     */
    private Activity hostActivity;
    private Context appContext;
    /**
     * 0 makes loadRecords call fetchRecentBuyBooks; any other value makes it call
     * fetchAudioRecentBooks.
     */
    private int recordType;
    /**
     * Cached root view; once it is non-null, the views are already wired and the first load has
     * been issued.
     */
    private RelativeLayout rootLayout;
    private RecyclerView recordList;
    private BuyRecordAdapter recordAdapter;
    private LinearLayout emptyView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * The type is also kept in arguments, so an instance recreated by the system keeps its
     * recordType.
     */
    public static BuyRecordFragment newInstance(int type) {
        BuyRecordFragment fragment = new BuyRecordFragment();
        // An empty bundle has to exist before setRecordType, which writes the type into the
        // arguments only when they are non-null.
        fragment.setArguments(new Bundle());
        fragment.setRecordType(type);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the default, so a missing key keeps whatever
            // setRecordType stored.
            recordType = getArguments().getInt("record_type", recordType);
        }
        hostActivity = getActivity();
        // getActivity() is dereferenced here, so the fragment must be attached when onCreate runs.
        appContext = hostActivity.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootLayout == null) {
            // Inflated without a parent; the view returned from onCreateView is attached to the
            // container by the fragment framework.
            rootLayout = (RelativeLayout) LayoutInflater.from(hostActivity).inflate(R.layout.fragment_buy_record, null);
            initViews(rootLayout);
            loadRecords();
        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before it is returned again; no reload happens on this path.
            if (rootLayout.getParent() != null) {
                ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
            }
        }
        return rootLayout;
    }

    private void initViews(View root) {
        emptyView = (LinearLayout) root.findViewById(R.id.ll_empty_view);
        // Stays hidden until a load returns an empty list or fails.
        emptyView.setVisibility(View.GONE);
        recordList = (RecyclerView) root.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(appContext);
        recordList.setLayoutManager(manager);
        // Starts with no data; loadRecords supplies rows through setNewData.
        recordAdapter = new BuyRecordAdapter(appContext, null);
        recordList.setAdapter(recordAdapter);
        recordList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast expects every adapter item to be a BuyBookRecordBeans, which is what
                // loadRecords puts in.
                BuyBookRecordBean.BuyBookRecordBeans item = (BuyBookRecordBean.BuyBookRecordBeans) adapter.getItem(position);
                // openSchemeLink returns false when it cannot handle the URL; the same URL is then
                // opened in WebViewActivity with the token appended by ApiClient.
                if (!SchemeLinkHandler.openSchemeLink(hostActivity, item.action_url)) {
                    WebViewActivity.openUrl(hostActivity, ApiClient.appendToken(appContext, item.action_url));
                }
            }
        });
        // Looked up through rootLayout, which is the same view passed in as root.
        refreshLayout = (SwipeRefreshLayout) rootLayout.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        // Shows the spinner for the initial load that onCreateView starts right after initViews.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords();
            }
        });
    }

    /**
     * Updates the field at once and mirrors the value into the arguments, so onCreate reads the
     * same value after recreation; without arguments only the field changes.
     */
    public void setRecordType(int type) {
        recordType = type;
        if (getArguments() != null) {
            getArguments().putInt("record_type", type);
        }
    }

    /**
     * The two branches handle results the same way and differ only in the UserApi method they
     * call.
     */
    private void loadRecords() {
        if (recordType == 0) {
            UserApi.fetchRecentBuyBooks(appContext, new Callback() {
                @Override
                public void onSuccess(Object o) {
                    BuyBookRecordBean bean = (BuyBookRecordBean) o;
                    if (bean != null) {
                        List<BuyBookRecordBean.BuyBookRecordBeans> records = bean.data;
                        if (records != null) {
                            // Only a non-empty list replaces the adapter rows. An empty list shows
                            // the empty view but leaves the earlier rows in the adapter, and a
                            // null bean or list changes neither view.
                            if (records.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                recordAdapter.setNewData(bean.data);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The spinner is stopped whether or not data arrived.
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onError(Object o) {
                    ToastUtils.showToast(appContext, "请求异常，请重试");
                    // A failure shows the empty view but leaves the current rows in the adapter.
                    emptyView.setVisibility(View.VISIBLE);
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onComplete(Object o) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(true);
                    }
                }
            });
        } else {
            // Same result handling as the branch above, used for every recordType other than 0.
            UserApi.fetchAudioRecentBooks(appContext, new Callback() {
                @Override
                public void onSuccess(Object o) {
                    BuyBookRecordBean bean = (BuyBookRecordBean) o;
                    if (bean != null) {
                        List<BuyBookRecordBean.BuyBookRecordBeans> records = bean.data;
                        if (records != null) {
                            if (records.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                recordAdapter.setNewData(bean.data);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onError(Object o) {
                    ToastUtils.showToast(appContext, "请求异常，请重试");
                    emptyView.setVisibility(View.VISIBLE);
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onComplete(Object o) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(true);
                    }
                }
            });
        }
    }
}
