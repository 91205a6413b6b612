/*
 * On confirm, calls ShareToGroupHelper2.forwardToGroups, then passes the message the dialog handed
 * back to forwardMessage when the dialog returned one.
 */
package cn.lannenia.novel.module.bookself;

import com.netease.nim.uikit.common.ui.dialog.ShareToGroupConfirmDialog;
import com.netease.nimlib.sdk.msg.model.IMMessage;

class ShareConfirmListener implements ShareToGroupConfirmDialog.OnsureClickListener {
    final ShareClickListener owner;

    ShareConfirmListener(ShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onsureClick(IMMessage message) {
        owner.owner.forwardToGroups();
        if (message != null) {
            owner.owner.forwardMessage(message);
        }
    }
}
