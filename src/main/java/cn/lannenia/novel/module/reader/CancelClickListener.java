/*
 * Click listener that passes every tap on to the ConfirmDialog's onCancel method.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final ConfirmDialog dialog;

	CancelClickListener(ConfirmDialog confirmDialog) {
		dialog = confirmDialog;
	}
	@Override
	public void onClick(View v) {
		dialog.onCancel();
	}

}
