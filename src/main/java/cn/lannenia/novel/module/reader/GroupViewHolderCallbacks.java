/*
 * Binds one Team into a picker row, showing its name, member count and avatar, and setting the
 * checkbox from the team's extension string. Each bind attaches a new GroupCheckClickListener to
 * the row's outer frame, so taps act on whichever team the recycled row currently shows.
 */
package cn.lannenia.novel.module.reader;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import cn.lannenia.novel.R;

import com.netease.nim.uikit.business.team.adapter.BaseViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.Team;

class GroupViewHolderCallbacks implements BaseViewHolder.Callbacks {

    final GroupListAdapter adapter;

    GroupViewHolderCallbacks(GroupListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bind(final BaseViewHolder holder, Object message) {
        // Items that are not Team objects are left unbound.
        if (!(message instanceof Team)) {
            return;
        }

        final Team team = (Team) message;
        final CheckBox checkBox = holder.getView(R.id.cb_selector);
        HeadImageView iconView = holder.getView(R.id.img_group_icon);
        FrameLayout parentLayout = holder.getView(R.id.fl_parent);
        holder.setText(R.id.tv_group_name, team.getName());
        holder.setText(R.id.tv_group_info, team.getMemberCount() + "人在读书");
        iconView.loadAvatar(team.getIcon());
        // Only an extension containing "selected" checks the box; a null, empty or "none"
        // extension leaves it unchecked.
        if (!TextUtils.isEmpty(team.getExtension()) && team.getExtension().contains("selected")) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        parentLayout.setOnClickListener(new GroupCheckClickListener(this, checkBox, team));

    }

    /**
     * Row taps are handled by the listener set in bind, so this callback does nothing.
     */
    @Override
    public void onItemClick(View v, int position) {

    }
}
