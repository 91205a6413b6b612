/*
 * Builds a book-share custom IM message, loads the user's teams and shows a popup for choosing
 * groups or other share targets. The chain runs from share() to buildShareMessage, whose team
 * query lands in TeamQueryCallback; that callback stores groups and calls showSharePopup. If the
 * query throws, TeamQueryCallback logs in with stored credentials or fetches new ones through
 * fetchImLogin and ImLoginCallback, and LoginCallback reruns buildShareMessage after 200 ms;
 * canAutoLogin allows only one such login. Sending forwards one copy per selected id, and the
 * callbacks tally results in counters on this object and close popWindow when the last group
 * answers.
 */
package cn.lannenia.novel.module.bookself;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import cn.lannenia.novel.netunit.bean.ShareInfoBean;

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

import org.json.JSONObject;

public class ShareToGroupHelper {

    /**
     * Ids of the chosen teams; the toString() of each entry is used as the team session id for
     * every send.
     */
    List selectedIds = new ArrayList();
    /**
     * Tallies for sendToSelectedGroups, updated by SendToGroupsCallback and reset at the start of
     * each batch.
     */
    int successCount = 0;
    int finishedCount = 0;
    /**
     * Tallies for forwardToGroups, updated by ForwardCallback and kept apart from the send
     * tallies.
     */
    int forwardSuccessCount = 0;
    int forwardFinishedCount = 0;
    /**
     * Cleared by loginIm, so a second team-query exception shows an error toast instead of logging
     * in again.
     */
    boolean canAutoLogin = true;
    ShareToGroupHelper.ForwardListener forwardListener;
    private TextView goSquareView;
    private ImageView shadowView;
    private RelativeLayout emptyLayout;
    private RelativeLayout groupListLayout;
    private RelativeLayout circleLayout;
    private RelativeLayout wxLayout;
    /**
     * Null until the team query returns; showSharePopup turns a null list into an empty one.
     */
    List<Team> groups;
    Activity activity;
    /**
     * Application context taken from the activity, used for toasts, preferences and the activity
     * start in GoSquareClickListener.
     */
    Context context;
    List<Team> selectedTeams;
    /**
     * Created by showSharePopup; the send callbacks dismiss it when a batch completes.
     */
    PopWindowMaker popWindow;
    /**
     * Template built by buildShareMessage; sends use forwarded copies of it, one per team.
     */
    IMMessage shareMessage;
    ShareCompatBean shareCompat;
    ShareInfoBean shareInfo;
    private View anchorView;

    public ShareToGroupHelper(ShareInfoBean shareInfo, ShareCompatBean shareCompat, Activity activity, View view, int id) {
        this.shareCompat = shareCompat;
        this.shareInfo = shareInfo;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.anchorView = view;
        this.selectedTeams = new ArrayList<>();

        // The view report carries id as source_id; any exception while building or sending it is
        // ignored, so construction still succeeds.
        try {
            JSONObject obj = new JSONObject();
            obj.put("source_id", id);
            PeacockEventReporter.reportSimpleView("70014", "-3", "", obj.toString());
        } catch (Exception e) {
        }
    }

    final void buildShareMessage() {
        BookShareAttachment attachment = new BookShareAttachment();
        attachment.setItemId(shareCompat.itemId);
        attachment.setItemName(shareCompat.ItemName);
        attachment.setItemType(shareCompat.ItemType);
        attachment.setItemCover(shareCompat.ItemCover);
        attachment.setItemAuthor(shareCompat.ItemAuthor);
        // An ItemType containing "book" selects the chapter link and any other type selects the
        // audio detail link; for example, itemId 12 and read_chapter_id 34 end the link with
        // bookid=12&chapterid=34.
        if (shareCompat.ItemType.contains("book")) {
            attachment.setActionUrl("wlnovel://chapter?auth_token=&bookid=" + shareCompat.itemId + "&chapterid=" + shareCompat.read_chapter_id);
        } else {
            attachment.setActionUrl("wlnovel://audiodetail?bookid=" + shareCompat.itemId + "&chapterid=" + shareCompat.read_chapter_id);
        }
        String text = "分享了《" + shareCompat.ItemName + "》";
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = true;
        config.enableUnreadCount = true;
        shareMessage = MessageBuilder.createCustomMessage(NimUIKit.getAccount(), SessionTypeEnum.Team, text, attachment, config);

        // The popup is not shown here; it opens from TeamQueryCallback once the team list arrives,
        // so this method returns before any UI changes.
        TeamService teamService = NIMClient.getService(TeamService.class);
        teamService.queryTeamList().setCallback(new TeamQueryCallback(this));

    }


    /**
     * Public entry point; the outcome arrives later, as the popup or a toast.
     */
    public void share() {
        buildShareMessage();
    }

    /**
     * Called once for each group that accepts a sent copy, before that batch's summary toast.
     */
    public interface ForwardListener {
        public void onForward(IMMessage message);
    }

    /*********登录云信***********/
    final void fetchImLogin() {
        // ImLoginCallback saves the returned account and token, then calls loginIm.
        GroupApi.loadImAccount(context, new ImLoginCallback(this));
    }

    final void showSharePopup() {
        if (shareMessage == null) {
            AppUtils.showToast(activity, "创建消息失败");
        } else {

            if (groups == null) {
                groups = new ArrayList<>();
            }

            View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_sharetogroup_selectqqandwx, null, false);
            shadowView = contentView.findViewById(R.id.iv_shadow);
            emptyLayout = contentView.findViewById(R.id.rl_nodata);
            groupListLayout = contentView.findViewById(R.id.rl_have_group);
            goSquareView = contentView.findViewById(R.id.tv_gosquare);
            goSquareView.setOnClickListener(new GoSquareClickListener(this));

            circleLayout = contentView.findViewById(R.id.rl_circle);
            wxLayout = contentView.findViewById(R.id.rl_wx);
            // shareInfo.data must be non-null; its name, brief, cover and URL go to the two
            // external share buttons.
            String name = shareInfo.data.display_name;
            String description = shareInfo.data.brief;
            String cover_image = shareInfo.data.cover;
            String share_url = shareInfo.data.share_url;
            circleLayout.setOnClickListener(new BookDetailClickListener(this, share_url, cover_image, name, description));
            wxLayout.setOnClickListener(new BookDetailAltClickListener(this, share_url, cover_image, name, description));

            RelativeLayout dismissLayout = contentView.findViewById(R.id.ll_dismiss);
            dismissLayout.setOnClickListener(new DismissDialogClickListener(this));



            RecyclerView recyclerView = contentView.findViewById(R.id.recycleview);
            // Turning off nested scrolling and using a layout manager that cannot scroll
            // vertically keeps the list from scrolling inside the popup.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(false);
            TextView hintView = contentView.findViewById(R.id.tv_hint);
            TextView sureView = contentView.findViewById(R.id.tv_sure);
            sureView.setOnClickListener(new ShareToGroupClickListener(this));
            BaseAdapter mAdaper = new ShareGroupAdapter(this, activity, hintView);
            recyclerView.setAdapter(mAdaper);
            LinearLayoutManager manager = new NoScrollLayoutManager(this, activity);
            recyclerView.setLayoutManager(manager);
            // A non-empty list shows the list and its shadow; otherwise the empty layout shows and
            // an empty-state view event is reported.
            if (groups != null && groups.size() > 0) {
                mAdaper.setData(groups);
                recyclerView.setVisibility(View.VISIBLE);
                groupListLayout.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                groupListLayout.setVisibility(View.GONE);
                shadowView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                PeacockEventReporter.reportSimpleView("70014", "-1010", "", "");
            }

            // The popup is built full-screen with a background alpha of 0.7 before the phone
            // check, so it exists even when it is never shown.
            popWindow = (new PopWindowMaker.PopupWindowBuilder(activity)).setBgDarkAlpha(0.7F).setView(contentView).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).create();

            boolean isBindPhone = UserInfoPreferences.getInstance(activity).isBindPhone();
            // Without a bound phone, the bind dialog opens and the popup is dismissed without ever
            // having been shown.
            if (!isBindPhone) {
                //未绑定手机号时先提示绑定，不弹出分享窗口
                BindPhoneNumberDialog dialog = new BindPhoneNumberDialog(activity, 1);
                dialog.show();
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
            } else {
                popWindow.showAsDropDown(anchorView);
            }

        }
    }

    final void loginIm(String accid, String token) {
        // Cleared before the login starts, so whatever the login result, a later team-query
        // exception does not start another login.
        canAutoLogin = false;
        LoginInfo info = new LoginInfo(accid, token);
        LoginCallback callback = new LoginCallback(this);
        AuthService service = NIMClient.getService(AuthService.class);
        service.login(info).setCallback(callback);
    }

    //把分享消息直接发送到所选的群
    final void sendToSelectedGroups() {
        // Counters are reset first so the last callback of this batch compares fresh tallies; with
        // no selected ids, a toast appears and nothing is sent.
        successCount = 0;
        finishedCount = 0;
        if (selectedIds.size() <= 0) {
            AppUtils.showToast(activity, "请选择您想要转发的群");
        } else {
            for (int i = 0; i < selectedIds.size(); i++) {
                // Creates one forward copy per id, each with its own SendToGroupsCallback; for
                // example, 3 ids give 3 sends, and the popup closes on the third reply.
                IMMessage imMessage = MessageBuilder.createForwardMessage(shareMessage, selectedIds.get(i).toString(), SessionTypeEnum.Team);
                MsgService msgService = NIMClient.getService(MsgService.class);
                msgService.sendMessage(imMessage, false).setCallback(new SendToGroupsCallback(this, imMessage));
            }
        }

    }

    //把指定消息转发到所选的群
    final void forwardToGroups(IMMessage forwardMessage) {
        // Same flow as sendToSelectedGroups but for a caller-supplied message, with results
        // tallied in the forward counters by ForwardCallback.
        forwardSuccessCount = 0;
        forwardFinishedCount = 0;
        if (selectedIds.size() <= 0) {
            AppUtils.showToast(activity, "请选择您想要转发的群");
        } else {
            for (int i = 0; i < selectedIds.size(); i++) {
                IMMessage imMessage = MessageBuilder.createForwardMessage(forwardMessage, selectedIds.get(i).toString(), SessionTypeEnum.Team);
                MsgService msgService = NIMClient.getService(MsgService.class);
                msgService.sendMessage(imMessage, false).setCallback(new ForwardCallback(this, imMessage));
            }
        }

    }
}
