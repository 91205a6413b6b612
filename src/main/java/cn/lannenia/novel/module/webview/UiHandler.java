/*
 * Runs the activity's UI updates on the handler's thread, keyed by message code: 1 shows the
 * progress bar, 2 hides and resets it, and 3 applies a received page title and picks up the
 * article id from the current URL. Any exception in case 3, such as a null current URL, is printed
 * and the message is dropped.
 */
package cn.lannenia.novel.module.webview;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class UiHandler extends Handler {

    final WebViewActivity activity;

    UiHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Drops a pending hide so a new load's bar is not hidden by the previous page's
                // completion.
                activity.handler.removeMessages(2);
                activity.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.progressBar.setProgress(0);
                break;
            case 3:
                try {
                    String title = (String) msg.obj;
                    String url = activity.webView.getUrl();
                    Uri uri = Uri.parse(url);
                    // 没有传入标题时使用网页标题
                    if (TextUtils.isEmpty(activity.webTitle)) {
                        if (activity.showUrl) {
                            activity.urlView.setVisibility(View.VISIBLE);
                            activity.urlView.setText(url);
                        }
                        activity.titleView.setText(title);
                    }

                    // Only a non-empty id query parameter replaces articleId, e.g. ?id=42 sets it
                    // to 42; a URL without one keeps the earlier value.
                    String uriId = uri.getQueryParameter("id");
                    if (!TextUtils.isEmpty(uriId)) {
                        activity.articleId = uriId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
