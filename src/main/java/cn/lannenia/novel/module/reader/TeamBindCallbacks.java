/*
 * Binds one group row: fills in the name, member count and avatar, shows a tag when the group's
 * server extension has itemType "circle", and sets the check box from the team's local extension
 * mark. Taps on the check area go to a new TeamCheckClickListener. That listener changes the mark
 * and asks the adapter to rebind the row, so this method is what actually redraws the check box.
 */
package cn.lannenia.novel.module.reader;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.team.adapter.BaseViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.Team;

import org.json.JSONObject;

class TeamBindCallbacks implements BaseViewHolder.Callbacks {
    final TeamListAdapter adapter;
    TeamBindCallbacks(TeamListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void bind(BaseViewHolder holder, Object item) {
        if (item instanceof Team) {
            final Team team = (Team) item;
            final CheckBox checkBox = (CheckBox) holder.getView(R.id.check_box);
            HeadImageView headImageView = (HeadImageView) holder.getView(R.id.user_icon);
            FrameLayout checkLayout = (FrameLayout) holder.getView(R.id.check_layout);
            holder.setText(R.id.user_name, team.getName());
            // The member count is followed by a fixed label.
            holder.setText(R.id.user_network, team.getMemberCount() + "人在读书");
            headImageView.loadAvatar(team.getIcon());
            // Hidden first on every bind because holders are reused, so a tag shown for an earlier
            // group does not carry over.
            holder.getView(R.id.no_add_team_tag).setVisibility(View.GONE);
            try {
                // A null ext-server value becomes "null", which fails to parse and lands in the
                // catch. In that case, or when there is no itemType, the tag stays hidden.
                JSONObject jsonObject = new JSONObject(team.getExtServer() + "");
                if (jsonObject.has("itemType")) {
                    String itemType = jsonObject.getString("itemType");
                    if (!TextUtils.isEmpty(itemType) && itemType.equals("circle")) {
                        holder.getView(R.id.no_add_team_tag).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.no_add_team_tag).setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {

            }


            // Only an extension containing "selected" checks the box; an empty or null extension,
            // or "none", leaves it unchecked.
            if (!TextUtils.isEmpty(team.getExtension())) {
                if (team.getExtension().contains("selected")) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setChecked(false);
            }
            // A fresh listener on each bind captures this row's team and box, so a reused holder
            // never acts on a previous group.
            checkLayout.setOnClickListener(new TeamCheckClickListener(this,checkBox, team));
        }

    }
}
