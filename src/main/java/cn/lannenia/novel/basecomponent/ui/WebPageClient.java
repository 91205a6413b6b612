/*
 * Wraps the user's web view client. It tracks navigation touches and per-page time in the web
 * view's fields, which the touch listener also sets, then passes each callback to the user's
 * client if one is set, or else to the default behaviour.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final ETWebView webView;

    WebPageClient(ETWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Marks the touch as handled only when a touch-down has enabled scrolling since the last
        // load.
        if (!webView.touchHandled) {
            if (webView.scrollEnabled) {
                webView.touchHandled = true;
            }
        }

        // 在向外跳转之前，禁止滑动
        webView.scrollEnabled = false;

        if (webView.userWebViewClient != null) {
            return webView.userWebViewClient.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (webView.lastDuration == 0) {
            webView.lastDuration = System.currentTimeMillis();
        }

        // Records how long the previous URL was shown: with lastDuration 1000 and a current time
        // of 4000, that URL maps to 3000. The first start records nothing, because lastUrl is
        // still empty.
        if (!TextUtils.isEmpty(webView.lastUrl)) {
            webView.urlDurations.put(webView.lastUrl, System.currentTimeMillis() - webView.lastDuration);
        }

        webView.lastDuration = System.currentTimeMillis();
        webView.lastUrl = url;


        if (webView.userWebViewClient != null) {
            webView.userWebViewClient.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }


    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (webView.userWebViewClient != null) {
            webView.userWebViewClient.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        if (webView.userWebViewClient != null) {
            // When a user client is set, negative error codes load the bundled error page and
            // other codes do nothing; the user client is not called.
            if (errorCode < 0) {
                view.loadUrl("file:///android_asset/error.html");
            }
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
