/*
 * Click handler from the group-share popup that opens the main screen on its message tab with a
 * group-check extra, then closes the popup.
 */
package cn.lannenia.novel.module.bookself;

import android.content.Intent;
import android.view.View;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class GroupMessageClickListener implements View.OnClickListener {
    final ShareToGroupHelper2 owner;

    GroupMessageClickListener(ShareToGroupHelper2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity != null) {
            Intent i = new Intent(owner.activity, MainActivity.class);
            i.putExtra("scheme", "message");
            i.putExtra("checkGroup", "checkGroup");
            // Starting an activity from the application context needs the new-task flag.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.appContext.startActivity(i);
            PeacockEventReporter.reportSimpleClick("70016", "-1019", "", "");
        }
        // Runs even when the activity is null, so the popup always closes.
        owner.popup.dissmiss();
    }
}
