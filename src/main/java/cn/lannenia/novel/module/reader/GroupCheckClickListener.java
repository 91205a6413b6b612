/*
 * Toggles one group row in the share picker when the row is tapped, keeping three things in step:
 * the activity's selectedGroups id set, its joinedTeams list and the team's own extension string,
 * which the row binder reads to redraw the checkbox. The checkbox state is the one set at the last
 * bind, so it says whether the team was selected before this tap. The counter text and colour are
 * refreshed after each change.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;
import android.widget.CheckBox;

import cn.lannenia.novel.R;

import com.netease.nimlib.sdk.team.model.Team;

class GroupCheckClickListener implements View.OnClickListener {

    final GroupViewHolderCallbacks holder;
    final CheckBox checkBox;
    final Team team;

    GroupCheckClickListener(GroupViewHolderCallbacks holder, CheckBox checkBox, Team team) {
        this.holder = holder;
        this.checkBox = checkBox;
        this.team = team;
    }

    @Override
    public void onClick(View v) {
        // A checked box means the team is currently selected, so this tap deselects it; an
        // unchecked box selects it.
        if (checkBox.isChecked()) {
            if (holder.adapter.activity.selectedGroups.contains(team.getId())) {
                holder.adapter.activity.selectedGroups.remove(team.getId());
                if (holder.adapter.activity.joinedTeams.contains(team)) {
                    holder.adapter.activity.joinedTeams.remove(team);
                }
                // Setting the extension to "none" makes the next bind draw the box unchecked,
                // since bind only checks for "selected".
                team.setExtension("none");
                // The darker colour is used while any group is selected; for example, deselecting
                // the last of one selected group leaves a count of 0 and switches to gray_new3.
                if (holder.adapter.activity.selectedGroups.size() > 0) {
                    holder.adapter.countText.setTextColor(holder.adapter.activity.appContext.getResources().getColor(R.color.gray_new1));
                } else {
                    holder.adapter.countText.setTextColor(holder.adapter.activity.appContext.getResources().getColor(R.color.gray_new3));
                }

                holder.adapter.countText.setText("最多选择10个群，已选择" + holder.adapter.activity.selectedGroups.size() + "/10");
            }
        } else {
            // Selection is capped at 10: with 10 ids already held, tapping an unchecked row
            // changes nothing apart from the redraw below.
            if (!holder.adapter.activity.selectedGroups.contains(team.getId()) && holder.adapter.activity.selectedGroups.size() < 10) {
                holder.adapter.activity.selectedGroups.add(team.getId());
                if (!holder.adapter.activity.joinedTeams.contains(team)) {
                    holder.adapter.activity.joinedTeams.add(team);
                }
                team.setExtension("selected");
                if (holder.adapter.activity.selectedGroups.size() > 0) {
                    holder.adapter.countText.setTextColor(holder.adapter.activity.appContext.getResources().getColor(R.color.gray_new1));
                } else {
                    holder.adapter.countText.setTextColor(holder.adapter.activity.appContext.getResources().getColor(R.color.gray_new3));
                }

                holder.adapter.countText.setText("最多选择10个群，已选择" + holder.adapter.activity.selectedGroups.size() + "/10");
            }
        }
        // This redraws every row so that each checkbox is rebuilt from its team's extension.
        holder.adapter.notifyDataSetChanged();
    }
}
