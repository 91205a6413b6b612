package cn.lannenia.novel.module.reader;

import android.view.View;

/**
 * Forwards confirm clicks to onConfirm. The dialog stays open unless the override dismisses it.
 */
class ConfirmClickListener implements View.OnClickListener {

	final ConfirmDialog dialog;

	ConfirmClickListener(ConfirmDialog confirmDialog) {
		dialog = confirmDialog;
	}
	@Override
	public void onClick(View v) {
		dialog.onConfirm();
	}

}
