package cn.lannenia.novel.module.reader;

import android.view.View;

/**
 * Refresh on ErrorActivity: opens the reader again on the same book and chapter, then closes the
 * error page.
 */
class ErrorRetryListener implements View.OnClickListener {

	final ErrorActivity activity;

	ErrorRetryListener(ErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ReadActivity.startReading("", activity.bookId, activity.chapterId, activity.orderId, activity, "");
		activity.finish();
	}

}
