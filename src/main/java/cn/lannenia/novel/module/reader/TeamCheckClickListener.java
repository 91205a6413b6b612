/*
 * Toggles one group's selection when its check area is tapped. It keeps the activity's
 * selectedTeamIds and selectedTeams lists and the team's extension mark in step, and refreshes the
 * counter label. The box's checked state from the last bind decides whether the tap removes or
 * adds. Afterwards the matching row is rebound so the check box shows the new mark.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;
import android.widget.CheckBox;

import cn.lannenia.novel.R;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

class TeamCheckClickListener implements View.OnClickListener {
    final TeamBindCallbacks callbacks;
    final CheckBox box;
    final Team team;

    TeamCheckClickListener(TeamBindCallbacks callbacks, CheckBox box, Team team) {
        this.callbacks = callbacks;
        this.box = box;
        this.team = team;
    }

    @Override
    public void onClick(View view) {
        // Checked means deselect, and the removal happens only when the id is actually in the
        // list; otherwise the lists stay unchanged.
        if (box.isChecked()) {
            if (callbacks.adapter.activity.selectedTeamIds.contains(team.getId())) {
                callbacks.adapter.activity.selectedTeamIds.remove(team.getId());
                if (callbacks.adapter.activity.selectedTeams.contains(team)) {
                    callbacks.adapter.activity.selectedTeams.remove(team);
                }
                team.setExtension("none");
                if (callbacks.adapter.activity.selectedTeamIds.size() > 0) {
                    // The label uses the active colour while any group is selected and the
                    // disabled colour at zero; removing the only selection shows 0/10 in the
                    // disabled colour.
                    callbacks.adapter.countText.setTextColor(callbacks.adapter.activity.appContext.getResources().getColor(R.color.team_count_text_active));
                } else {
                    callbacks.adapter.countText.setTextColor(callbacks.adapter.activity.appContext.getResources().getColor(R.color.text_disabled));
                }
                callbacks.adapter.countText.setText("最多选择10个群，已选择" + callbacks.adapter.activity.selectedTeamIds.size() + "/10");
            }
        } else {
            if (!callbacks.adapter.activity.selectedTeamIds.contains(team.getId())) {
                // Adding stops at 10 ids: an eleventh tap changes nothing, shows no message, and
                // the rebind below leaves that box unchecked.
                if (callbacks.adapter.activity.selectedTeamIds.size() < 10) {
                    callbacks.adapter.activity.selectedTeamIds.add(team.getId());
                    if (!callbacks.adapter.activity.selectedTeams.contains(team)) {
                        callbacks.adapter.activity.selectedTeams.add(team);
                    }
                    team.setExtension("selected");
                    if (callbacks.adapter.activity.selectedTeamIds.size() > 0) {
                        callbacks.adapter.countText.setTextColor(callbacks.adapter.activity.appContext.getResources().getColor(R.color.team_count_text_active));
                    } else {
                        callbacks.adapter.countText.setTextColor(callbacks.adapter.activity.appContext.getResources().getColor(R.color.text_disabled));
                    }
                    callbacks.adapter.countText.setText("最多选择10个群，已选择" + callbacks.adapter.activity.selectedTeamIds.size() + "/10");
                }
            }
        }
        // Finds the row index by matching ids, since the listener holds only the team, and rebinds
        // that row. A null id on the tapped team throws inside the try, so no row is refreshed.
        List<Team> data = callbacks.adapter.activity.teams;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < callbacks.adapter.activity.teams.size(); i++) {
                try {
                    if (team.getId().equals(callbacks.adapter.activity.teams.get(i).getId())) {
                        callbacks.adapter.notifyItemChanged(i);
                    }
                } catch (Exception e) {

                }

            }
        }
    }
}
