/*
 * Routes every link the WebView would follow through the activity's loadUrl. Once a page finishes,
 * it refreshes the close button, logs the cookie length and stops any pull-to-refresh spinner.
 */
package cn.lannenia.novel.module.webview;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lannenia.novel.basecomponent.common.Logger;

class PageClient extends WebViewClient {

    final WebViewActivity activity;

    PageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Counted before loading so the close button and back key know there is in-page history;
        // loadUrl undoes the count when the link is not loaded into the page.
        activity.historyDepth++;
        activity.loadUrl(activity.webView, url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.updateCloseButton();
        String cookieStrNew = CookieManager.getInstance().getCookie(url);
        // 只记录长度，不把cookie内容写入日志
        Logger.error("CookieStr length: " + (cookieStrNew == null ? 0 : cookieStrNew.length()));
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing())
            activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
      }

}
