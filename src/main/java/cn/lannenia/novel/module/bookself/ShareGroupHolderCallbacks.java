/*
 * Binds one team row: name, member count and avatar, a checkbox state taken from the team's
 * extension field, and a click listener on the whole row that toggles selection.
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

class ShareGroupHolderCallbacks implements BaseViewHolder.Callbacks {
    final ShareGroupAdapter adapter;

    ShareGroupHolderCallbacks(ShareGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bind(BaseViewHolder holder, Object item) {
        // Items that are not a Team are left unbound.
        if (item instanceof Team) {
            Team team = (Team) item;
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_selector);
            HeadImageView imgIcon = (HeadImageView) holder.getView(R.id.img_group_icon);
            FrameLayout layout = (FrameLayout) holder.getView(R.id.fl_parent);
            holder.setText(R.id.tv_group_name, team.getName());
            // A team of 12 members shows '12人在读书'.
            holder.setText(R.id.tv_group_info, team.getMemberCount() + "人在读书");
            imgIcon.loadAvatar(team.getIcon());
            // Any extension containing 'selected' ticks the box; null, empty or 'none' clears it.
            // The state is set on every bind because row views are reused.
            if (!TextUtils.isEmpty(team.getExtension()) && team.getExtension().contains("selected")) {//用扩展字段判断该群是否选中
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // A fresh listener per bind holds this row's current checkbox and team.
            layout.setOnClickListener(new GroupSelectClickListener(this, checkBox, team));
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

}
