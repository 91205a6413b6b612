/*
 * Toggles one team's selection in the share-to-group list. It keeps the owner's selectedIds and
 * selectedTeams in step with the team's extension field, which ShareGroupHolderCallbacks reads to
 * set the checkbox on rebind. Selection is capped at 10 teams. The counter text and its colour are
 * updated on each change, and the whole list is redrawn so every checkbox follows the stored
 * state.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;
import android.widget.CheckBox;

import cn.lannenia.novel.R;

import com.netease.nimlib.sdk.team.model.Team;

class GroupSelectClickListener implements View.OnClickListener {
    final ShareGroupHolderCallbacks holder;
    final CheckBox checkBox;
    final Team team;

    GroupSelectClickListener(ShareGroupHolderCallbacks holder,
                             CheckBox checkBox, Team team) {
        this.holder = holder;
        this.checkBox = checkBox;
        this.team = team;
    }

    @Override
    public void onClick(View view) {
        // A checked box means this click deselects the team; an unchecked one means it selects it.
        if (checkBox.isChecked()) {
            if (holder.adapter.owner.selectedIds.contains(team.getId())) {
                holder.adapter.owner.selectedIds.remove(team.getId());
                if (holder.adapter.owner.selectedTeams.contains(team)) {
                    holder.adapter.owner.selectedTeams.remove(team);
                }
                // The 'none' extension is what makes the next bind show this row unchecked.
                team.setExtension("none");//把取消选中的群去除对应的扩展字段
                // gray_new1 while at least one team is selected, gray_new3 when none are.
                if (holder.adapter.owner.selectedIds.size() > 0) {
                    holder.adapter.countText.setTextColor(holder.adapter.owner.context.getResources().getColor(R.color.gray_new1));
                } else {
                    holder.adapter.countText.setTextColor(holder.adapter.owner.context.getResources().getColor(R.color.gray_new3));
                }
                // With 3 teams selected the text ends '已选择3/10'.
                holder.adapter.countText.setText("最多选择10个群，已选择" + holder.adapter.owner.selectedIds.size() + "/10");
            }
        } else {
            // A team is added only if it is absent and fewer than 10 are held. With 10 stored, an
            // eleventh click changes nothing, but the list is still redrawn.
            if (!holder.adapter.owner.selectedIds.contains(team.getId()) && holder.adapter.owner.selectedIds.size() < 10) {
                //所选的群id
                holder.adapter.owner.selectedIds.add(team.getId());
                if (!holder.adapter.owner.selectedTeams.contains(team)) {
                    holder.adapter.owner.selectedTeams.add(team);
                }
                // The 'selected' extension is what the binder checks to tick the box.
                team.setExtension("selected");//选中对应的群，设置扩展字段
                if (holder.adapter.owner.selectedIds.size() > 0) {
                    holder.adapter.countText.setTextColor(holder.adapter.owner.context.getResources().getColor(R.color.gray_new1));
                } else {
                    holder.adapter.countText.setTextColor(holder.adapter.owner.context.getResources().getColor(R.color.gray_new3));
                }
                holder.adapter.countText.setText("最多选择10个群，已选择" + holder.adapter.owner.selectedIds.size() + "/10");
            }
        }
        // Redraws every row, so checkbox states come back from the extension fields.
        holder.adapter.notifyDataSetChanged();
    }
}
