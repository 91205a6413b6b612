/*
 * On a click of the second tab, loads secondaryUrl into the activity's WebView and restyles the
 * tabs to mark the second one active.
 */
package cn.lannenia.novel.module.webview;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    SecondTabClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadUrl(activity.webView, activity.secondaryUrl);
        activity.showSecondTab();
    }
}
