/*
 * Confirmation dialog shown when leaving the player. Confirm adds the current audio book to the
 * shelf and logs a click, while cancel only leaves. Both paths dismiss the dialog and then finish
 * the player activity.
 */
package cn.lannenia.novel.module.audio;

import android.app.Activity;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.reader.ConfirmDialog;

class AudioPlayExitDialog extends ConfirmDialog {

    final AudioPlayActivity playActivity;

    AudioPlayExitDialog(final AudioPlayActivity _this, final Activity activity, final String title, final String message) {
        super(activity, title, "加入书架", "离开", message);
        playActivity = _this;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // With no loaded catalog or book record, the shelf add and the report are both skipped,
        // but the activity still closes below.
        if (playActivity.catalog != null && playActivity.catalog.audio_book_dto != null) {
            playActivity.addToShelf(playActivity.catalog.audio_book_dto.id + "");
            PeacockEventReporter.reportSimpleClick("70015", "-1008", "", "");
        }
        dismiss();
        playActivity.finish();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        dismiss();
        playActivity.finish();
    }
}
