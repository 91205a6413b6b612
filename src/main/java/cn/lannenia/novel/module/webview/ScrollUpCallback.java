/*
 * Reports the WebView as scrollable upward whenever it is scrolled below its top, so a pull starts
 * a refresh only at scroll position 0.
 */
package cn.lannenia.novel.module.webview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class ScrollUpCallback implements SwipeRefreshLayout.OnChildScrollUpCallback {

    final WebViewActivity activity;

    ScrollUpCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, View view) {
        return activity.webView.getScrollY() > 0;
    }
}
