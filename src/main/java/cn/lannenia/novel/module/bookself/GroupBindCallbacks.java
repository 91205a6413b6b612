/*
 * Fills a share-to-group row from a Team and attaches the click handler that toggles that team's
 * selection. The checkbox follows the team's extension string, which GroupCheckListener sets to
 * "selected" or "none", so the notifyDataSetChanged after a click redraws every row from that
 * marker.
 */
package cn.lannenia.novel.module.bookself;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import cn.lannenia.novel.R;

import com.netease.nim.uikit.business.team.adapter.BaseViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.Team;

class GroupBindCallbacks implements BaseViewHolder.Callbacks {
    final GroupAdapter owner;

    GroupBindCallbacks(GroupAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void bind(BaseViewHolder holder, Object item) {
        // Items that are not Team objects leave the row untouched.
        if (item instanceof Team) {
            Team team = (Team)item;
            final CheckBox checkBox = (CheckBox)holder.getView(R.id.cb_selector);
            HeadImageView avatarView = (HeadImageView)holder.getView(R.id.img_group_icon);
            FrameLayout parentLayout = (FrameLayout)holder.getView(R.id.fl_parent);
            holder.setText(R.id.tv_group_name, team.getName());
            holder.setText(R.id.tv_group_info, team.getMemberCount() + "人在读书");
            avatarView.loadAvatar(team.getIcon());
            // The box is checked only when the extension is non-empty and contains "selected"; a
            // null, empty or "none" extension shows it unchecked.
            if (!TextUtils.isEmpty(team.getExtension()) && team.getExtension().contains("selected")) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // A new listener is attached on every bind, because a recycled holder can show a
            // different team.
            parentLayout.setOnClickListener(new GroupCheckListener(this, checkBox, team));
        }
    }

    /**
     * Row taps are handled by the parent layout listener set in bind.
     */
    @Override
    public void onItemClick(View view, int position) {
    }
}
