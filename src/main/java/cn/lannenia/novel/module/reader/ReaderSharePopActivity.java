/*
 * Lets the user pick a group to share a red packet into, then returns the packet details to the
 * caller as the activity result. On open it queries the user's NIM teams and lists those whose
 * server extension has a non-empty itemType other than "circle". When none qualify it asks the
 * backend for one book team in join_and_share mode. If the team query throws on the first try, it
 * logs in to NIM, fetching the account and token first if none is stored, then queries again once.
 * Callbacks pass results to the main-thread handler with codes 1001 for IM teams and 1002 for the
 * book team, and both render shareTeams. Tapping a row calls the share API and, on success, sets
 * result code 1005 with the packet fields and finishes.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.common.StatusBarUtils;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.user.UserManager;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.api.GroupListApi;
import cn.lannenia.novel.netunit.bean.BookTeamBean;
import cn.lannenia.novel.netunit.bean.ImLoginBean;
import cn.lannenia.novel.netunit.bean.ShareRedpacketBean;
import cn.lannenia.novel.netunit.bean.TeamBean;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReaderSharePopActivity extends EFragmentActivity implements View.OnClickListener {

    Context context;
    private Activity activity;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private GroupShareAdapter adapter;
    /**
     * Rows shown in the list; filled by the 1001 or 1002 handling and never cleared here.
     */
    List<cn.lannenia.novel.netunit.bean.TeamBean> shareTeams = new ArrayList<>();

    /**
     * Set by the team query callback just before message 1001 is sent.
     */
    private List<Team> imTeams;
    /**
     * Allows exactly one login-and-retry after a team query exception; loginNim clears it.
     */
    private boolean firstLoad = true;
    /**
     * The "item_id" extra; loadBookTeam sends it to ask for the book's team.
     */
    private String itemId = "";


    /**
     * Created in a field initializer of the activity, so messages are handled on the main thread,
     * where the adapter may be updated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    if (imTeams != null && imTeams.size() > 0) {
                        for (int i = 0; i < imTeams.size(); i++) {
                            TeamBean bean = new TeamBean();
                            // Each bean built while shareTeams is still empty is marked first, so
                            // the first team actually kept gets isFirst true and later ones get
                            // false.
                            if (shareTeams.isEmpty()) {
                                bean.isFirst = true;
                            } else {
                                bean.isFirst = false;
                            }

                            bean.mode = "share";
                            bean.group_icon = imTeams.get(i).getIcon();
                            bean.group_name = imTeams.get(i).getName();
                            bean.group_size = imTeams.get(i).getMemberCount();
                            bean.team_id = imTeams.get(i).getId();
                            try {
                                // A null extension becomes the text "null", which JSONObject
                                // rejects, so the exception is caught and that team is skipped.
                                JSONObject jsonObject = new JSONObject("" + imTeams.get(i).getExtServer());
                                if (jsonObject.has("itemType")) {
                                    String itemType = jsonObject.getString("itemType");
                                    if (!TextUtils.isEmpty(itemType)) {
                                        if (!itemType.equals("circle")) {
                                            shareTeams.add(bean);
                                        }
                                    }

                                }
                            } catch (Exception e) {
                            }
                        }
                        // If every team was filtered out, the book team is used instead.
                        if (shareTeams != null && shareTeams.size() > 0) {
                            adapter.setNewData(shareTeams);
                        } else {
                            loadBookTeam();
                        }
                        return;
                    } else {
                        loadBookTeam();
                        return;
                    }
                case 1002:
                    // Only the book team path sends 1002, after appending its single row.
                    if (shareTeams != null && shareTeams.size() > 0) {
                        adapter.setNewData(shareTeams);
                    }
                    return;
                default:
                    return;
            }
        }
    };

    void initData() {

        // Entry point for loading, also run again after a successful NIM login.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override // com.netease.nimlib.sdk.RequestCallback
            public void onSuccess(List<Team> param) {
                imTeams = param;
                handler.sendEmptyMessage(1001);
            }

            @Override // com.netease.nimlib.sdk.RequestCallback
            public void onFailed(int code) {
                ToastManager.show(context, "获取群组失败");
            }

            @Override // com.netease.nimlib.sdk.RequestCallback
            public void onException(Throwable exception) {
                // After the one retry, an exception only shows a toast. On the first try it logs
                // in with stored credentials, or fetches them first when no token is stored.
                UserManager cm = UserManager.getInstance(context);
                if (!firstLoad) {
                    ToastManager.show(context, "获取群组异常");
                } else if (TextUtils.isEmpty(cm.getImToken())) {
                    loginIm();
                } else {
                    UserManager um = UserManager.getInstance(context);
                    String accid = um.getImAccid();
                    String token = um.getImToken();
                    loginNim(accid, token);
                }
            }
        });

    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.share_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Starts with no data; rows arrive through setNewData from the handler.
        adapter = new GroupShareAdapter(context, null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                final TeamBean teamBean = (TeamBean) adapter.getItem(position);
                // The team's mode, "share" for IM teams or "join_and_share" for the book team, is
                // passed to the share API with the team id.
                BookApi.shareRedPacket(context, teamBean.mode, teamBean.team_id, new RequestCallback2() {
                    @Override
                    public void onStart(Object obj) {

                    }

                    @Override
                    public void onSuccess(Object obj) {
                        final ShareRedpacketBean bean = (ShareRedpacketBean) obj;
                        // A response without data does nothing, so the activity stays open and no
                        // toast is shown.
                        if (bean != null && bean.data != null) {
                            Intent intent = new Intent();
                            intent.putExtra("packet_amount", bean.data.packet_amount);
                            intent.putExtra("packet_desc", bean.data.packet_desc);
                            intent.putExtra("packet_type", bean.data.packet_type);
                            intent.putExtra("red_packet_tip", bean.data.red_packet_tip);
                            // The caller reads code 1005 and these four extras; the share is then
                            // recorded with the group id before the activity closes.
                            setResult(1005, intent);
                            try {
                                JSONObject object = new JSONObject();
                                object.put("group_id", teamBean.team_id);
                                DmpStatistics.logEvent("70008", "-1042", "", object.toString());
                            } catch (Exception e) {
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Object obj) {
                        ToastManager.show(context, "分享失败，请稍后重试");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_share_pop);
        context = getApplicationContext();
        activity = this;
        // Read before initData, because the book team request in loadBookTeam needs it.
        itemId = getIntent().getStringExtra("item_id");
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        initView();
        initData();
        DmpStatistics.logPageView("70008", "-4", "", "");
    }

    private void loginIm() {
        GroupListApi.getImLoginInfo(context, new RequestCallback2() {
            @Override
            public void onStart(Object obj) {
            }

            @Override
            public void onSuccess(Object obj) {
                ImLoginBean bean = (ImLoginBean) obj;
                if (bean != null && bean.data != null) {
                    UserManager userManager = UserManager.getInstance(context);
                    String accid = bean.data.accid;
                    String token = bean.data.token;
                    // Credentials are stored and used only when both are non-empty; otherwise the
                    // flow stops without a message.
                    if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(token)) {
                        userManager.setImToken(token);
                        userManager.setImAccid(accid);
                        loginNim(accid, token);
                    }
                }
            }

            @Override
            public void onFail(Object obj) {
                ErrorInfo errorInfo = (ErrorInfo) obj;
                if (errorInfo == null || errorInfo.desc == null) {
                    ToastManager.show(context, "网络状态不好,请稍后重试");
                } else {
                    ToastManager.show(context, errorInfo.desc);
                }
            }
        });
    }

    private void loadBookTeam() {
        BookApi.getBookTeamAvailable(context, itemId, new RequestCallback2() {
            @Override
            public void onStart(Object obj) {

            }

            @Override
            public void onSuccess(Object obj) {
                BookTeamBean bean = (BookTeamBean) obj;
                if (bean != null && bean.data != null) {
                    // The book team is shown as the first and only row, in a mode different from
                    // the IM teams.
                    bean.data.mode = "join_and_share";
                    bean.data.isFirst = true;
                    shareTeams.add(bean.data);
                    handler.sendEmptyMessage(1002);
                }
            }

            @Override
            public void onFail(Object obj) {
            }
        });
    }

    void loginNim(String accid, String token) {
        // Cleared before logging in, so an exception on the retried query shows a toast instead of
        // logging in again.
        firstLoad = false;
        LoginInfo info = new LoginInfo(accid, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // A successful login repeats the team query, which reaches the handler
                        // through message 1001.
                        initData();
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastManager.show(context, "云信登录失败，请稍后重试");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastManager.show(context, "云信登录失败，服务异常");
                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }
}
