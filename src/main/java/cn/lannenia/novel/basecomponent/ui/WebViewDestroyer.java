/*
 * A Runnable that destroys the web view when it runs, so the destroy can be posted to run later.
 */
package cn.lannenia.novel.basecomponent.ui;

class WebViewDestroyer implements Runnable {
    final ETWebView webView;

    WebViewDestroyer(ETWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.destroy();
    }
}
