/*
 * Click listener that treats any tap as a back press on the ErrorActivity it was given.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

	final ErrorActivity activity;
	
	BackClickListener2(ErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
