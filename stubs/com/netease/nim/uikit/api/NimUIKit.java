// Stand-in for the NIM UIKit entry point: keeps the account, the message view holders the app
// registers for its custom attachments, and the team provider (the NIM stand-in's in-memory
// teams). startTeamSession opens the stand-in team chat screen (TeamMessageActivity).
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.LocalStore;

import java.util.HashMap;
import java.util.Map;

public class NimUIKit {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static Context context;
    private static final TeamProvider teamProvider = new TeamProvider();

    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        LocalStore.get().setAccount(account);
    }

    public static String getAccount() {
        return LocalStore.get().getAccount();
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attachment, viewHolder);
    }

    /**
     * The view holder registered for the attachment's class, or null.
     */
    public static Class<? extends MsgViewHolderBase> getViewHolder(MsgAttachment attachment) {
        return attachment == null ? null : viewHolders.get(attachment.getClass());
    }

    /**
     * Opens the chat of a team; the team becomes known to the team provider.
     */
    public static void startTeamSession(Context context, String teamId) {
        LocalStore.get().team(teamId);
        Intent intent = new Intent(context, TeamMessageActivity.class);
        intent.putExtra(TeamMessageActivity.EXTRA_ACCOUNT, teamId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class TeamProvider {
        /**
         * The team if it is known on this device, else null.
         */
        public Team getTeamById(String teamId) {
            return LocalStore.get().getTeamById(teamId);
        }
    }
}
