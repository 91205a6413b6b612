/*
 * Opens the group chat session for the adapter's teamId through the messaging UI kit. It then
 * reports a click event with group_id set to that team id. JSON errors are swallowed after the
 * session has already started.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

import com.netease.nim.uikit.api.NimUIKit;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

import org.json.JSONObject;

class TeamSessionClickListener implements View.OnClickListener {
    final ReaderPageAdapter owner;

    TeamSessionClickListener(ReaderPageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NimUIKit.startTeamSession(owner.activity, owner.teamId);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id", owner.teamId);
            PeacockEventReporter.reportSimpleClick("70008", "-1038", "", jsonObject.toString());
        } catch (Exception e) {
        }
    }
}
