/*
 * On confirm, has the owner send to the selected groups first. When the dialog passes back a
 * message, it also forwards that message to the groups.
 */
package cn.lannenia.novel.module.bookself;

import com.netease.nim.uikit.common.ui.dialog.ShareToGroupConfirmDialog;
import com.netease.nimlib.sdk.msg.model.IMMessage;

class ShareToGroupConfirmListener implements ShareToGroupConfirmDialog.OnsureClickListener {
    final ShareToGroupClickListener shareOwner;

    ShareToGroupConfirmListener(ShareToGroupClickListener shareOwner) {
        this.shareOwner = shareOwner;
    }

    @Override
    public void onsureClick(IMMessage message) {
        shareOwner.owner.sendToSelectedGroups();
        if (message != null) {
            shareOwner.owner.forwardToGroups(message);
        }
    }
}
