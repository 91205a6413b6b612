/*
 * Handles the tap that jumps to the app's message screen: it starts MainActivity with "scheme" and
 * "checkGroup" extras, records a click event and closes the share activity.
 */
package cn.lannenia.novel.module.reader;

import android.content.Intent;
import android.view.View;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class OpenMessageClickListener implements View.OnClickListener {

    final ReaderShareActivity activity;

    OpenMessageClickListener(ReaderShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.hostActivity, MainActivity.class);
        intent.putExtra("scheme", "message");
        intent.putExtra("checkGroup", "checkGroup");
        // The start goes through the application context rather than an activity, and Android
        // requires the new-task flag for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.appContext.startActivity(intent);
        PeacockEventReporter.reportSimpleClick("70014", "-1010", "", "");
        activity.finish();
    }
}
