/*
 * Handles the share button. When the host activity exists and there is at least one team, it opens
 * a confirm dialog listing the joined teams and the share message, and ShareGroupConfirmListener
 * sends the message once the user confirms. A click event carrying the joined team ids is recorded
 * on every tap, whether or not the dialog opens.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import com.netease.nim.uikit.common.ui.dialog.ShareToGroupConfirmDialog;

import org.json.JSONObject;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class ShareToGroupClickListener implements View.OnClickListener{

    final ReaderShareActivity activity;

    ShareToGroupClickListener(ReaderShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.activity != null && activity.teams != null && activity.teams.size() > 0) {
            ShareToGroupConfirmDialog dialog = new ShareToGroupConfirmDialog(activity.activity, activity.joinedTeams,activity.shareMessage);
            dialog.setOnsureClickListener(new ShareGroupConfirmListener(this));
            dialog.show();

        }
        // Any error while building or reporting the event is caught and ignored, so reporting
        // never interrupts the share flow.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_ids", ReaderShareActivity.joinTeamIds(activity.joinedTeams));
            PeacockEventReporter.reportSimpleClick("70008", "-1040", "", jsonObject.toString());
        } catch (Exception e) {

        }
    }
}
