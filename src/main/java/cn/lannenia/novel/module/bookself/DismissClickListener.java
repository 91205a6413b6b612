/*
 * Click handler that dismisses the ShareToGroupHelper2 popup, and does nothing while that popup
 * field is still null.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareToGroupHelper2 owner;

    DismissClickListener(ShareToGroupHelper2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.popup != null) {
            owner.popup.dissmiss();
        }
    }
}
