/*
 * Shares a book card, or forwards an existing IM message, into one or more of the user's NetEase
 * IM teams. For a book, shareBook builds a custom team message and queries the team list. For an
 * existing message, loadTeams queries the team list through TeamQueryCallback2, which stores the
 * result in groups and calls showGroupPicker. If that query throws, the helper logs into IM once,
 * either with stored credentials or after fetching an account from the server, and the login
 * callbacks continue the flow. The picker popup lets the user choose teams into selectedGroups.
 * forwardToGroups or forwardMessage then send one copy per selected team, each with its own result
 * callback.
 */
package cn.lannenia.novel.module.bookself;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.message.PopWindowMaker;
import cn.lannenia.novel.module.message.customer.BookShareAttachment;
import cn.lannenia.novel.netunit.GroupApi;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.adapter.BaseAdapter;
import com.netease.nim.uikit.common.ui.dialog.BindPhoneNumberDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class ShareToGroupHelper2 {

    /**
     * Callback interface for the caller to receive a message after it has been forwarded.
     */
    public interface ForwardListener {
        void onSusses(IMMessage message);
    }

    ForwardListener listener;
    List<Team> allTeams;
    List<Team> groups;
    /**
     * The message to send. In forward mode it is given to the constructor; in share mode it stays
     * null until prepareShareMessage builds it.
     */
    IMMessage shareMessage;
    /**
     * Raw list of chosen teams; each entry's toString() is used as the team session id when
     * sending.
     */
    List selectedGroups = new ArrayList();
    int successCount = 0;
    int failCount = 0;
    int forwardSuccess = 0;
    int forwardFail = 0;
    /**
     * Chooses the picker title: true for sharing a book, false for forwarding a message.
     */
    private boolean isShare = false;

    /**
     * Allows one login retry: TeamQueryCallback2 tries an IM login while this is true, and loginIm
     * clears it so a second query exception only shows a toast.
     */
    boolean loginFallback = true;

    PopWindowMaker popup;

    private View anchorView;

    ShareCompatBean shareBean;

    Activity activity;
    Context appContext;

    /**
     * Forward mode: the message already exists, so callers use loadTeams to open the picker.
     */
    public ShareToGroupHelper2(IMMessage message, Activity activity, View anchorView) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.anchorView = anchorView;
        this.shareMessage = message;
        allTeams = new ArrayList<>();
        isShare = false;
    }

    /**
     * Share mode: callers use shareBook, which builds shareMessage from this bean before the teams
     * are queried.
     */
    public ShareToGroupHelper2(ShareCompatBean bean, Activity activity, View anchorView) {
        this.shareBean = bean;
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.anchorView = anchorView;
        isShare = true;
        allTeams = new ArrayList<>();
    }

    public void setListener(ForwardListener listener) {
        this.listener = listener;
    }

    /**
     * 请求群组
     */
    public void loadTeams() {
        // Team list query whose result goes to TeamQueryCallback2, which opens the picker on
        // success and starts the login fallback on exception.
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new TeamQueryCallback2(this));
    }

    /**
     * 刷新账户
     */
    final void refreshUserSession() {
        // Asks the server for IM account details; ImLoginCallback2 receives them.
        GroupApi.loadImAccount(appContext, new ImLoginCallback2(this));
    }

    /**
     * 登录网易
     */
    final void loginIm(String account, String token) {
        // Cleared before the login starts, so any later team query exception goes to the toast
        // branch instead of trying to log in again.
        loginFallback = false;
        LoginInfo loginInfo = new LoginInfo(
                account, token);
        NimLoginCallback imLoginCallback = new NimLoginCallback(this);
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(imLoginCallback);
    }

    /**
     * 分享书籍去选择群
     */
    public void shareBook() {
        prepareShareMessage();
    }

    /**
     * 准备分享的信息
     */
    final void prepareShareMessage() {
        // The attachment carries the book's id, name, type, cover and author so the receiving side
        // can render the shared card.
        BookShareAttachment attachment = new BookShareAttachment();
        attachment.setItemId(shareBean.itemId);
        attachment.setItemName(shareBean.ItemName);
        attachment.setItemType(shareBean.ItemType);
        attachment.setItemCover(shareBean.ItemCover);
        attachment.setItemAuthor(shareBean.ItemAuthor);
        if (shareBean.ItemType.contains("book")) {
            attachment.setActionUrl("wlnovel://chapter?auth_token=&bookid=" + shareBean.itemId + "&chapterid=" + shareBean.read_chapter_id);
        } else {
            attachment.setActionUrl("wlnovel://audiodetail?bookid=" + shareBean.itemId + "&chapterid=" + shareBean.read_chapter_id);
        }
        String text = "分享了一本书《" + shareBean.ItemName + "》";
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = true;
        config.enableUnreadCount = true;
        // The message is built as a team message, and enableHistory and enableUnreadCount are
        // turned on in its config.
        shareMessage = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.Team, text, attachment, config);
        // In share mode the team list goes to TeamListCallback instead of TeamQueryCallback2.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new TeamListCallback(this));
    }

    /**
     * 显示群组选择
     */
    final void showGroupPicker() {
        // Without a built message there is nothing to forward, so the picker is never shown.
        if (shareMessage == null) {
            AppUtils.showToast(activity, "创建消息失败");
            return;
        }
        // A null team list is replaced by an empty one, which shows the no-group layout with its
        // jump link and reports the 70016 view event.
        if (groups == null) {
            groups = new ArrayList<>();
        }
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.nim_pop_sharetogroup_selector, null, false);

        LinearLayout rootView = (LinearLayout) contentView.findViewById(R.id.ll_have_group);

        LinearLayout dataViewRoot = (LinearLayout) contentView.findViewById(R.id.ll_nodata);

        TextView gotoGround = (TextView) contentView.findViewById(R.id.tv_gotoground);

        TextView title = (TextView) contentView.findViewById(R.id.tv_title);

        if (isShare) {
            title.setText("选择分享的群");
        } else {
            title.setText("选择转发的群");
        }

        gotoGround.setOnClickListener(new GroupMessageClickListener(this));

        RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_have_group);
        //显示有数据
        if (groups != null && groups.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
            dataViewRoot.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
            dataViewRoot.setVisibility(View.VISIBLE);
            PeacockEventReporter.reportSimpleView("70016", "-1019", "", "");
        }
        //关闭监听
        LinearLayout close = (LinearLayout) contentView.findViewById(R.id.ll_dismiss);
        close.setOnClickListener(new DismissClickListener(this));
        //选择框
        RecyclerView selectYes = (RecyclerView) contentView.findViewById(R.id.recycleview);
        TextView hintTextView = (TextView) contentView.findViewById(R.id.tv_hint);
        //分享按钮
        TextView sureTextView = (TextView) contentView.findViewById(R.id.tv_sure);
        sureTextView.setOnClickListener(new ShareClickListener(this));

        //数据适配
        BaseAdapter adapter = new GroupAdapter(this, activity, hintTextView);
        selectYes.setAdapter(adapter);
        selectYes.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter.setData(groups);

        // The popup fills the screen behind a 0.7 dark overlay and is stored in popup so other
        // listeners can dismiss it.
        popup = new PopWindowMaker.PopupWindowBuilder(activity)
                .setBgDarkAlpha(0.7f)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();

        // 未绑定手机时先提示绑定
        if (!UserInfoPreferences.getInstance(activity).isBindPhone()) {
            // Without a bound phone number, the bind dialog is shown and the newly built popup is
            // dismissed without being shown.
            BindPhoneNumberDialog bindDialog = new BindPhoneNumberDialog(activity, 1);
            bindDialog.show();

            if (popup != null) {
                popup.dissmiss();
            }
        } else {
            popup.showAsDropDown(anchorView);
        }
    }

    /**
     * 选择群，转发群
     */
    final void forwardToGroups() {
        // The success and failure counters are reset before each batch; an empty selection only
        // shows a toast and sends nothing.
        successCount = 0;
        failCount = 0;
        if (selectedGroups.size() <= 0) {

            AppUtils.showToast(activity, "请选择您想要转发的群");

        } else {

            for (int i = 0; i < selectedGroups.size(); i++) {

                // A separate forward copy is built for each team, and each send gets its own
                // ShareRequestCallback holding that copy.
                IMMessage message = MessageBuilder.createForwardMessage(shareMessage, selectedGroups.get(i).toString(),
                        SessionTypeEnum.Team);

                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new ShareRequestCallback(this, message));
            }
        }
    }

    void forwardMessage(IMMessage message) {

        // Same per-team sending as forwardToGroups, but for an external message, using its own
        // counters and GroupShareCallback.
        forwardSuccess = 0;
        forwardFail = 0;
        if (selectedGroups.size() <= 0) {

            AppUtils.showToast(activity, "请选择您想要转发的群");

        } else {

            for (int i = 0; i < selectedGroups.size(); i++) {

                IMMessage forwardMessage = MessageBuilder.createForwardMessage(message, selectedGroups.get(i).toString(),
                        SessionTypeEnum.Team);

                NIMClient.getService(MsgService.class).sendMessage(forwardMessage, false).setCallback(new GroupShareCallback(this, forwardMessage));
            }
        }
    }
}
