/*
 * Renames ConfirmDialog's callbacks: onConfirm forwards to onPositiveClick and onCancel to
 * onNegativeClick. Both are empty here, so a subclass overrides the ones it needs.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;

/**
 * ConfirmDialog with the two buttons also reported as onPositiveClick / onNegativeClick.
 */
public class ActionDialog extends ConfirmDialog {
    public ActionDialog(Activity activity, String title, String confirm_text, String cancel_text, String content) {
        super(activity, title, confirm_text, cancel_text, content);
    }

    @Override
    public void onConfirm() {
        onPositiveClick();
    }

    @Override
    public void onCancel() {
        onNegativeClick();
    }

    public void onPositiveClick() {
    }

    public void onNegativeClick() {
    }
}
