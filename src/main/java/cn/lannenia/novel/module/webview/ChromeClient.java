/*
 * Forwards WebView page events to the activity. Progress below 100 goes straight to the progress
 * bar, completion posts message 2 so UiHandler hides and resets the bar, and each received title
 * is posted as message 3 with the title as its object.
 */
package cn.lannenia.novel.module.webview;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    ChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

        @Override
    public void onProgressChanged(WebView view, int newProgress) {
          if (newProgress == 100) {
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Message m = activity.handler.obtainMessage(3);
        m.obj = title;
        activity.handler.sendMessage(m);
        super.onReceivedTitle(view, title);
    }

}
