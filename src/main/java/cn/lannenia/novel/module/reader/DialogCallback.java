/*
 * Callback pair for the confirm and cancel outcomes of a dialog.
 */
package cn.lannenia.novel.module.reader;

public interface DialogCallback {
    void onConfirm();
    void onCancel();
}
