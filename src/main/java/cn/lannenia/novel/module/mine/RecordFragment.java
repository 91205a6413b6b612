/*
 * Shows one list of purchase records, chosen by an integer type given to newInstance. onCreateView
 * builds the root view once and keeps it. On that first call it sets up the RecyclerView, adapter,
 * empty view and pull-to-refresh, then starts loadRecords. Later calls only detach and return the
 * cached view. loadRecords calls one of two UserApi endpoints with a callback that fills the
 * adapter, toggles the empty view and stops the spinner. Swipe-to-refresh calls loadRecords again,
 * and row taps go through BuyRecordItemClickListener.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.bookcity.ActionCallback;
import cn.lannenia.novel.netunit.UserApi;

public class RecordFragment extends Fragment implements View.OnClickListener, ActionCallback {

    private RecyclerView recordList;
    Activity activity;
    Context context;
    SwipeRefreshLayout refreshLayout;
    private RelativeLayout rootLayout;
    LinearLayout emptyView;
    BuyRecordAdapter adapter;
    private int recordType;
    private static final String ARG_RECORD_TYPE = "record_type";

    public RecordFragment() {
    }

    public static RecordFragment newInstance(int type) {
        RecordFragment fragment = new RecordFragment();
        // An empty Bundle is attached before setRecordType, so the type is also written into the
        // arguments. Arguments are kept when the framework recreates the fragment, and onCreate
        // reads the type back from them.
        fragment.setArguments(new Bundle());
        fragment.setRecordType(type);
        return fragment;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
        if (getArguments() != null) {
            getArguments().putInt(ARG_RECORD_TYPE, recordType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the stored type, falling back to the current field value when the key is
            // absent.
            recordType = getArguments().getInt(ARG_RECORD_TYPE, recordType);
        }
        activity = getActivity();
        // context is the application context. It is the one handed to the adapter, the layout
        // manager and the API calls.
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A cached view may still be attached to an earlier container. It has to be removed first,
        // because adding a view that already has a parent throws.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(
                    R.layout.fragment_record, null);
            initViews(rootLayout);
            loadRecords();
        } else if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        return rootLayout;
    }

    private void initViews(View rootLayout) {
        emptyView = (LinearLayout) rootLayout.findViewById(R.id.ll_restriction_nodata);
        emptyView.setVisibility(View.GONE);
        recordList = (RecyclerView) rootLayout.findViewById(R.id.rv_record);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recordList.setLayoutManager(linearLayoutManager);

        adapter = new BuyRecordAdapter(context, null);
        recordList.setAdapter(adapter);
        recordList.addOnItemTouchListener(new BuyRecordItemClickListener(this));

        refreshLayout = (SwipeRefreshLayout) rootLayout.findViewById(R.id.swip_recyclerView);
        refreshLayout.setColorSchemeResources(R.color.theme4, R.color.theme2);
        // The spinner starts on because loadRecords runs right after initViews; the record
        // callbacks turn it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new RecordRefreshListener(this));

    }


    final void loadRecords() {
        // Type 0 fetches recent orders; any other value fetches recently bought books.
        if (recordType == 0) {
            UserApi.fetchRecentOrders(context, new RecordListCallback(this));
        } else {
            UserApi.fetchRecentBuyBooks(context, new RecordPageCallback(this));
        }
    }

    @Override
    public void onAction() {

    }

    @Override
    public void onClick(View v) {

    }
}
