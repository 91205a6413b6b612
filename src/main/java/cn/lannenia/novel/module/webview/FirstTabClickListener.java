/*
 * On a click of the first tab, loads the activity's webUrl into its WebView and then restyles the
 * tabs to mark the first one active.
 */
package cn.lannenia.novel.module.webview;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    FirstTabClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadUrl(activity.webView, activity.webUrl);
        activity.showFirstTab();
    }
}
