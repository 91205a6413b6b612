/*
 * Toggles one team's membership in the ShareToGroupHelper2 selection when its row is tapped,
 * keeping at most 10 groups.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;
import android.widget.CheckBox;

import com.netease.nimlib.sdk.team.model.Team;

class GroupCheckListener implements View.OnClickListener {
    final GroupBindCallbacks owner;
    final CheckBox checkBox;
    final Team team;

    GroupCheckListener(GroupBindCallbacks owner, CheckBox checkBox, Team team) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.team = team;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is read as the last bind drew it: checked means deselect, unchecked means
        // try to select.
        if (checkBox.isChecked()) {
            if (owner.owner.owner.selectedGroups.contains(team.getId())) {
                owner.owner.owner.selectedGroups.remove(team.getId());
                if (owner.owner.owner.allTeams.contains(team)) {
                    owner.owner.owner.allTeams.remove(team);
                }
                // The extension marker and the count label change together with the selection; for
                // example, going from 3 to 2 groups shows 2/10.
                team.setExtension("none");
                owner.owner.countView.setText("最多选择10个群，已选择" + owner.owner.owner.selectedGroups.size() + "/10");
            }
        } else if (!owner.owner.owner.selectedGroups.contains(team.getId()) && owner.owner.owner.selectedGroups.size() < 10) {
            owner.owner.owner.selectedGroups.add(team.getId());
            if (!owner.owner.owner.allTeams.contains(team)) {
                owner.owner.owner.allTeams.add(team);
            }
            team.setExtension("selected");
            owner.owner.countView.setText("最多选择10个群，已选择" + owner.owner.owner.selectedGroups.size() + "/10");
        }

        // Rebinds all rows so every checkbox follows the extension markers.
        owner.owner.notifyDataSetChanged();
    }
}
