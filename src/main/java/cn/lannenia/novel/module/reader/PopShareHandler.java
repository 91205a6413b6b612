/*
 * Updates the pop activity's group list from handler messages. Message 1001 means the IM group
 * list has arrived in teams and must be turned into list items. Message 1002 means teamBeans
 * changed and should be shown again. PopTeamListCallback sends 1001 and JoinTeamCallback sends
 * 1002.
 */
package cn.lannenia.novel.module.reader;

import android.os.Handler;
import android.os.Message;

import cn.lannenia.novel.netunit.bean.TeamBean;

import com.netease.nimlib.sdk.team.model.Team;

class PopShareHandler extends Handler {
    final ReaderSharePopActivity popActivity;

    PopShareHandler(ReaderSharePopActivity readerSharePopActivity) {
        this.popActivity = readerSharePopActivity;

    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1001:
                // With no local groups yet, the handler asks the server for groups instead of
                // showing an empty list.
                if (this.popActivity.teams == null || this.popActivity.teams.size() <= 0) {
                    this.popActivity.loadTeamsFromServer();
                    return;
                }
                // Each Team becomes a TeamBean in share mode and is appended to teamBeans. Only
                // index 0 gets isFirst, so three groups give the flags true, false, false.
                for (int i = 0; i < this.popActivity.teams.size(); i++) {
                    TeamBean teamBean = new TeamBean();
                    if (i == 0) {
                        teamBean.isFirst = true;
                    } else {
                        teamBean.isFirst = false;
                    }
                    teamBean.mode = "share";
                    teamBean.group_icon = ((Team) this.popActivity.teams.get(i)).getIcon();
                    teamBean.group_name = ((Team) this.popActivity.teams.get(i)).getName();
                    teamBean.group_size = ((Team) this.popActivity.teams.get(i)).getMemberCount();
                    teamBean.team_id = ((Team) this.popActivity.teams.get(i)).getId();
                    this.popActivity.teamBeans.add(teamBean);
                }
                // The adapter receives the whole teamBeans list, including any items that were
                // already in it.
                this.popActivity.groupAdapter.setNewData(this.popActivity.teamBeans);
                return;
            case 1002:
                // A null or empty list leaves the adapter unchanged.
                if (this.popActivity.teamBeans != null && this.popActivity.teamBeans.size() > 0) {
                    this.popActivity.groupAdapter.setNewData(this.popActivity.teamBeans);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
