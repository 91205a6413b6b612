/*
 * Runs when the user confirms the share-to-group dialog. It first calls the activity's
 * forwardShareMessage, then also forwards the message the dialog passes back, unless that message
 * is null.
 */
package cn.lannenia.novel.module.reader;

import com.netease.nim.uikit.common.ui.dialog.ShareToGroupConfirmDialog;
import com.netease.nimlib.sdk.msg.model.IMMessage;

class ShareGroupConfirmListener implements ShareToGroupConfirmDialog.OnsureClickListener {

    final ShareToGroupClickListener parentListener;

    ShareGroupConfirmListener(ShareToGroupClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onsureClick(IMMessage sharedMessage) {
        parentListener.activity.forwardShareMessage();
        if (sharedMessage != null) {
            parentListener.activity.forwardMessage(sharedMessage);
        }
    }
}
