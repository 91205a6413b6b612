/*
 * Pull-to-refresh reloads the WebView and clears the spinner at once instead of waiting for the
 * page to finish.
 */
package cn.lannenia.novel.module.webview;

import android.support.v4.widget.SwipeRefreshLayout;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final WebViewActivity activity;

    PullRefreshListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
        activity.refreshLayout.setRefreshing(false);
    }
}
