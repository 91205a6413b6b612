/*
 * Starts MainActivity with the scheme and checkGroup extras, closes the share popup and reports
 * the click event.
 */
package cn.lannenia.novel.module.bookself;

import android.content.Intent;
import android.view.View;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class GoSquareClickListener implements View.OnClickListener {
    final ShareToGroupHelper owner;

    GoSquareClickListener(ShareToGroupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, MainActivity.class);
        intent.putExtra("scheme", "message");
        intent.putExtra("checkGroup", "checkGroup");
        // NEW_TASK is needed because owner.context is the application context, not an activity,
        // and Android rejects an activity start from a non-activity context without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
        owner.popWindow.dissmiss();
        PeacockEventReporter.reportSimpleClick("70014", "-1010", "", "");
    }
}
