/*
 * Dismisses the given RedPacketDialog on any click. RedPacketDialog attaches it to its root
 * layout.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

class RedPacketDismissClickListener implements View.OnClickListener {
    final RedPacketDialog dialog;

    RedPacketDismissClickListener(RedPacketDialog redPacketDialog) {
        this.dialog = redPacketDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
