package cn.lannenia.novel.basecomponent.ui;

import android.app.Activity;

/**
 * The older screens' name for CommonDialog: a message with a positive and a negative button.
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Activity activity) {
        super(activity);
    }
}
