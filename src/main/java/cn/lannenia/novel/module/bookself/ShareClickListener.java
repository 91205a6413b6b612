/*
 * Opens the confirmation dialog for a ShareToGroupHelper2 share, but only when an activity exists
 * and the owner's group list is non-empty. The dialog receives the owner's allTeams and
 * shareMessage, and its confirm button goes to ShareConfirmListener.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;

import com.netease.nim.uikit.common.ui.dialog.ShareToGroupConfirmDialog;

class ShareClickListener implements View.OnClickListener {
    final ShareToGroupHelper2 owner;

    ShareClickListener(ShareToGroupHelper2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity != null && owner.groups != null && owner.groups.size() > 0) {

            ShareToGroupConfirmDialog dialog = new ShareToGroupConfirmDialog(owner.activity, owner.allTeams,owner.shareMessage);
            dialog.setOnsureClickListener(new ShareConfirmListener(this));
            dialog.show();
        }
    }
}
