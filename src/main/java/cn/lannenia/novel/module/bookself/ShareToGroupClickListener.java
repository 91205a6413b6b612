/*
 * Opens the confirmation dialog for sharing the owner's shareMessage to its selectedTeams. It does
 * so only when an activity exists and the owner has at least one group, and it hands the confirm
 * action to ShareToGroupConfirmListener.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;

import com.netease.nim.uikit.common.ui.dialog.ShareToGroupConfirmDialog;

class ShareToGroupClickListener implements View.OnClickListener {
    final ShareToGroupHelper owner;

    ShareToGroupClickListener(ShareToGroupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.activity != null && owner.groups != null && owner.groups.size() > 0) {
            ShareToGroupConfirmDialog dialog = new ShareToGroupConfirmDialog(owner.activity,
                    owner.selectedTeams, owner.shareMessage);
            dialog.setOnsureClickListener(new ShareToGroupConfirmListener(this));
            dialog.show();
        }
    }
}
