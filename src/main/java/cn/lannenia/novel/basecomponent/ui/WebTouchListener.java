/*
 * Re-enables scrolling on each touch-down, which lets the page client set touchHandled on the next
 * URL load. It then defers to the user's touch listener if one is set, and otherwise does not
 * consume the event.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener {
    final ETWebView webView;

    WebTouchListener(ETWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                webView.scrollEnabled = true;
                break;
            default:
                break;
        }
        if (webView.userTouchListener != null) {
            return webView.userTouchListener.onTouch(v, event);
        }
        return false;
    }
}
