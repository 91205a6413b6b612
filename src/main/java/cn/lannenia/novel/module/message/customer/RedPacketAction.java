/*
 * Adds a plus-panel action that, in team sessions, opens a screen for creating a red packet and
 * then sends what that screen returns into the chat as a custom message. onClick asks the team
 * service for the member list, and its callback starts RedPacketCreateActivity for a result,
 * passing the team id and the member count. When that screen finishes with RESULT_OK,
 * onActivityResult passes the returned Intent to sendRpMessage, which builds a RedPacketAttachment
 * from the extras and sends it to the current session. Only the team branch starts the creation
 * screen.
 */
package cn.lannenia.novel.module.message.customer;

import android.app.Activity;
import android.content.Intent;

import cn.lannenia.novel.R;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.lannenia.novel.netpluginlibrary.StatManager;

import java.util.List;

public class RedPacketAction extends BaseAction {
    /**
     * Both codes go through makeRequestCode; only the group code is passed to
     * startActivityForResult.
     */
    private static final int CREATE_SINGLE_RED_PACKET = 10;
    private static final int CREATE_GROUP_RED_PACKET = 51;


    /**
     * Sets the icon selector and the label shown for this action in the panel.
     */
    public RedPacketAction() {
        super(R.drawable.message_plus_rp_selector, R.string.red_packet);
    }

    @Override
    public void onClick() {
        if (getContainer().sessionType == SessionTypeEnum.Team) {
            // Computed before the asynchronous query so the callback can start the screen with it
            // later.
            int requestCode = makeRequestCode(CREATE_GROUP_RED_PACKET);

            final String account = getContainer().account;
            // The member query is asynchronous, so the screen opens only when its callback runs;
            // the result code and exception are not read.
            NIMClient.getService(TeamService.class).queryMemberList(account).setCallback(new
                                                                                                 RequestCallbackWrapper<List<TeamMember>>() {
                                                                                                     @Override
                                                                                                     public void onResult(int code,
                                                                                                                          List<TeamMember> result, Throwable exception) {
                                                                                                         // No member list means the creation screen never
                                                                                                         // opens.
                                                                                                         if (result == null) {
                                                                                                             return;
                                                                                                         }
                                                                                                         Intent intent = new Intent(getActivity(), RedPacketCreateActivity.class);
                                                                                                         intent.putExtra("team_id", account);
                                                                                                         // Sent as a string, e.g. a team of 25 members gives
                                                                                                         // "25".
                                                                                                         intent.putExtra("team_member", result.size() + "");
                                                                                                         getActivity().startActivityForResult(intent, requestCode);

                                                                                                     }
                                                                                                 });

            // Reported right after the query is issued, so the click counts even if the screen
            // never opens.
            StatManager.getInstance().getEventLogger().reportClick("70016", "-1009", "", "");


        } else if (getContainer().sessionType == SessionTypeEnum.P2P) {
            makeRequestCode(CREATE_SINGLE_RED_PACKET);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed screen sends nothing; the request code is not checked here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        sendRpMessage(data);
    }

    /**
     * Each extra is read by a fixed key, and a missing extra leaves its field null; repacketype is
     * not set, so it stays 0.
     */
    private void sendRpMessage(Intent data) {
        RedPacketAttachment attachment = new RedPacketAttachment();
        attachment.setItemId(data.getStringExtra("itemId"));
        attachment.setItemName(data.getStringExtra("itemName"));
        attachment.setRewardKind(data.getStringExtra("rewardKind"));
        attachment.setSource(data.getStringExtra("source"));
        attachment.setActionUrl(data.getStringExtra("actionUrl"));
        attachment.setTeamId(data.getStringExtra("teamId"));
        // This resource string becomes the message's push text, while the red packet data travels
        // in the attachment.
        String content = getActivity().getString(R.string.rp_push_content);
        CustomMessageConfig config = new CustomMessageConfig();
        // With history and unread count on, the message is kept in history and adds to the unread
        // count like a normal message.
        config.enableHistory = true;
        config.enableUnreadCount = true;
        // The message goes to the account and session type of the chat this action belongs to.
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), content, attachment, config);
        sendMessage(message);
    }
}
