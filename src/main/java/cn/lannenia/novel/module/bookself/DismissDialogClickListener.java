/*
 * Click handler that closes the owner's popup if one exists. It reports a click event whether or
 * not a popup was open.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class DismissDialogClickListener implements View.OnClickListener {
    final ShareToGroupHelper owner;

    DismissDialogClickListener(ShareToGroupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.popWindow != null) {
            owner.popWindow.dissmiss();
        }
        PeacockEventReporter.reportSimpleClick("70004",
                "-1027", "", "");
    }
}
