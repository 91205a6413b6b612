/*
 * Shows the group "square": a list of chat groups fetched from the server, shown five at a time,
 * with a horizontal strip of circles above it. onCreateView builds the views and then starts two
 * independent requests, one filling the group list and one filling the circle strip;
 * pull-to-refresh repeats both. The full group list is split into batches held in mSquares, and
 * position picks the batch on screen; the change button steps through the batches and wraps back
 * to the first. Tapping a group row joins that group through the server and opens its team chat,
 * and tapping a circle's join control does the same for circles.
 */
package cn.lannenia.novel.module.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CircleApi;
import cn.lannenia.novel.api.GroupListApi;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.module.smartrefresh.ClassicsHeader;
import cn.lannenia.novel.netunit.bean.CircleListBean;
import cn.lannenia.novel.netunit.bean.GroupSuqarBean;
import cn.lannenia.novel.netunit.bean.JoinCircleBean;
import cn.lannenia.novel.netunit.bean.JoinTeamBean;
import cn.lannenia.novel.utils.ListSplitter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONObject;

public class GroupGroundFragment extends Fragment implements View.OnClickListener {

    private Activity act;
    /**
     * Application context from onCreate, shared by every request, toast and adapter here; act is
     * kept separately because opening a chat session takes the activity.
     */
    private Context ctx;
    private ViewGroup rootView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Category sent with the group square request; nothing in this class changes it from 0.
     */
    private int cate_id = 0;
    /**
     * 群列表
     */
    private List<GroupSuqarBean.DataBean.ListBean> mSquareList;
    /**
     * Holds one batch at a time; its data is replaced whole through setNewData and never appended
     * to.
     */
    private GroupGroundAdapter adapter;
    private TextView tv_change;
    /*当前显示的是第几组数据 默认是0 */
    private int position = 0;
    /* 将获取到的群列表拆成相应的组 */
    private List<List<GroupSuqarBean.DataBean.ListBean>> mSquares;
    /*圈子列表 */
    private RecyclerView rv_cricle;
    /**
     * Wrapper around the circle strip; it stays hidden until a circle response brings at least one
     * entry.
     */
    private LinearLayout ll_circle;
    private CircleAdapter circleAdapter;
    private RelativeLayout rl_parent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.act = getActivity();
        this.ctx = this.act.getApplicationContext();
        // Logs the page view once per fragment creation, not on refreshes or view rebuilds.
        DmpStatistics.onPageEvent("70016", "-1002", "", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(R.layout.fragment_group_ground_layout, container, false);
        // initView must run first because both request callbacks use adapter, circleAdapter,
        // refreshLayout and ll_circle, which are assigned there.
        this.initView();
        this.initData();

        this.initCircle();
        return this.rootView;
    }

    private void initCircle() {
        // On a non-empty result the adapter gets the new circles and the strip becomes visible; an
        // empty list, a null body or a failure leaves the strip and its old data as they were.
        CircleApi.getCircleList(ctx, new RequestCallback2() {
            public void onTaskCancel() {

            }

            @Override
            public void onStart(Object o1) {

            }

            @Override
            public void onSuccess(Object o1) {
                CircleListBean response = (CircleListBean) o1;
                if (response != null) {
                    List<CircleListBean.CircleBean> circle = response.data;
                    if (circle != null && circle.size() > 0) {
                        circleAdapter.setNewData(response.data);
                        ll_circle.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(Object o1) {

            }
        });
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) this.rootView.findViewById(R.id.ground_refreshLayout);
        ll_circle = (LinearLayout) rootView.findViewById(R.id.layout_circle);
        // Hidden at the start so the strip does not show empty before initCircle returns data.
        ll_circle.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新 需要重新 初始化 设置的数据
                initData();
                // Pull-to-refresh reloads both the group list and the circle strip. The batch
                // index position is kept while it is still within the new batch count.
                initCircle();

            }

        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setFooterHeight(80f);
        refreshLayout.setHeaderHeight(80f);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.ground_list_content);
        this.rl_parent = (RelativeLayout) this.rootView.findViewById(com.netease.nim.uikit.R.id.rl_parent);
        this.rl_parent.setOnClickListener(this);
        // Starts with no data; initData later fills it with the current batch.
        this.adapter = new GroupGroundAdapter(this.ctx, null);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new
                LinearLayoutManager(this.ctx, LinearLayoutManager.VERTICAL, false));

        this.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean comes from the adapter, so position is an index within the batch on
                // screen, not within the whole list. The row's status label is passed on with it.
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.tv_status);
                    GroupSuqarBean.DataBean.ListBean bean = GroupGroundFragment.this.adapter.getItem(position);
                    doJoinGroup(bean, textView);
                    try {
                        JSONObject object = new JSONObject();
                        object.put("project", "wlnovel");
                        object.put("table", "im_group");
                        object.put("id", bean.group_id);
                        object.put("md", "70016");
                        // The statistics label carries that batch-local index, so the third
                        // visible row sends "-2.2" whichever batch is showing.
                        DmpStatistics.onClickEvent("70016", "-1034", "-2." + position, object.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        rv_cricle = (RecyclerView) this.rootView.findViewById(R.id.rv_circle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        circleAdapter = new CircleAdapter(ctx, null);
        rv_cricle.setLayoutManager(linearLayoutManager);
        rv_cricle.setAdapter(circleAdapter);

        rv_cricle.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CircleListBean.CircleBean item = (CircleListBean.CircleBean) adapter.getItem(position);
                // Only a child view tagged "joinClick" starts a join; every child click, tagged or
                // not, still sends the statistics event below.
                if ("joinClick".equals(view.getTag())) {
                    joinCircle(item.item_id, item.item_type);
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("circle_id", item.item_id);
                    DmpStatistics.onClickEvent("70016", "-1033", "", object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        this.tv_change = (TextView) this.rootView.findViewById(R.id.tv_change);
        this.tv_change.setOnClickListener(this);
    }

    /**
     * 加入圈子
     */
    private void joinCircle(String item_id, String item_type) {
        // A response with a team_id opens that team chat and reloads the circle list so the strip
        // reflects the join; a response without one changes nothing on screen.
        CircleApi.joinCircle(ctx, item_id, item_type, new RequestCallback2() {
            public void onTaskCancel() {
            }

            @Override
            public void onStart(Object o1) {

            }

            @Override
            public void onSuccess(Object o1) {
                JoinCircleBean response = (JoinCircleBean) o1;
                if (response != null) {
                    JoinCircleBean.JoinCircleBeans data = response.data;
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.team_id)) {
                            NimUIKit.startTeamSession(act, data.team_id + "");
                            initCircle();
                        }
                    }
                }
            }

            @Override
            public void onFail(Object o1) {
                // The server's description is shown when present; otherwise a generic network
                // error text is shown.
                ErrorInfo info = (ErrorInfo) o1;
                if (info != null && info.desc != null) {
                    ToastManager.showToast(ctx, info.desc);
                } else {
                    ToastManager.showToast(ctx, "网络请求出错，请稍后重试");
                }

            }
        });

    }

    private void initData() {
        // Asks for page 1 with up to 30 groups for cate_id; the result is then paged locally in
        // batches, with no further requests.
        GroupListApi.getGroupSquareList(this.ctx, 1, 30, cate_id, true, new RequestCallback2() {
            public void onTaskCancel() {
                refreshLayout.setEnableRefresh(false);
            }

            @Override
            public void onStart(Object o1) {

            }

            @Override
            public void onSuccess(Object o1) {
                GroupSuqarBean response = (GroupSuqarBean) o1;
                if (response != null && response.data != null) {
                    List<GroupSuqarBean.DataBean.ListBean> list = response.data.list;
                    if (list != null) {
                        mSquareList = list;

                        if (adapter != null && mSquareList != null && mSquareList.size() > 0) {
                            // 每页显示 5 条数据 点击换一批显示另外的
                            mSquares = ListSplitter.split(mSquareList, 5);
                            // Keeps the current batch across refreshes while it still exists; for
                            // example, if position was 3 but the new list yields only two batches,
                            // it falls back to 0 and the first batch is shown.
                            if (position >= mSquares.size()) {
                                position = 0;
                            }
                            adapter.setNewData(mSquares.get(position));
                        }
                    }
                }
                // Runs after every successful response, including those with no usable list, so
                // the layout is always told that loading has finished.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(Object o1) {
                ErrorInfo info = (ErrorInfo) o1;
                if (info != null && info.desc != null) {
                    ToastManager.showToast(ctx, info.desc);
                } else {
                    ToastManager.showToast(ctx, "数据请求失败，请重试!");
                }
                refreshLayout.setEnableRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    private void doJoinGroup(final GroupSuqarBean.DataBean.ListBean item, final TextView textView) {

        // Joins the group by its nim_tid. On success it opens the team chat and marks the row with
        // 110003, the status the failure branch below also sets when the server reports the group
        // as already joined, so the row redraws in that state.
        GroupListApi.joinTeam(ctx, item.nim_tid, new RequestCallback2() {
            public void onTaskCancel() {

            }

            @Override
            public void onStart(Object o1) {

            }

            @Override
            public void onSuccess(Object o1) {
                JoinTeamBean response = (JoinTeamBean) o1;
                NimUIKit.startTeamSession(act, "" + response.data.team_id);
                item.status = 110003;
                // indexOf searches the batch the adapter holds now, so the redraw targets the row
                // only while it is still on screen.
                adapter.notifyItemChanged(adapter.getData().indexOf(item));
            }

            @Override
            public void onFail(Object o1) {
                ErrorInfo info = (ErrorInfo) o1;
                // A failure with no error info is dropped without a toast.
                if (info == null) {
                    return;
                }
                // The server's status is copied onto the item only for the two codes handled here,
                // and only while the fragment is attached; any other code just shows the server's
                // description.
                if (info.status == 110002) {
                    ToastManager.showToast(ctx, "该群已满员");
                    if (isAdded()) {
                        item.status = 110002;
                        adapter.notifyItemChanged(adapter.getData().indexOf(item));
                    }
                } else if (info.status == 110003) {
                    ToastManager.showToast(ctx, "您已加入该群");
                    if (isAdded()) {
                        item.status = 110003;
                        adapter.notifyItemChanged(adapter.getData().indexOf(item));
                    }
                } else {
                    ToastManager.showToast(ctx, "" + info.desc);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_change) {
            if (this.adapter == null) {
                return;
            }
            // 每次点击 显示新的一批 这一批可以循环显示
            if (mSquares != null && mSquares.size() > 0) {
                int size = mSquares.size();
                // With three batches, position goes 0, 1, 2; at 2 the test 3 > 3 fails, so
                // position resets to 0 and the first batch shows again. Before any data has
                // arrived, mSquares is null and the click does nothing.
                if (size > (position + 1)) {
                    adapter.setNewData(mSquares.get(position + 1));
                    position = position + 1;
                } else {
                    position = 0;
                    adapter.setNewData(mSquares.get(position));
                }
            }
        }
    }
}
