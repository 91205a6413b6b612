/*
 * Opens the text typed into WebViewTestActivity's contentEdit in WebViewActivity, and ignores the
 * tap when the field is empty. The text is passed exactly as entered.
 */
package cn.lannenia.novel.module.mine;

import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.module.webview.WebViewActivity;

/**
 * Listener that opens a WebView for URL input.
 */
class OpenWebLinkListener implements View.OnClickListener
{
    final WebViewTestActivity activity;

    OpenWebLinkListener(WebViewTestActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (!TextUtils.isEmpty(activity.contentEdit.getText().toString()))
        {
            WebViewActivity.start(activity.activity,
                    activity.contentEdit.getText().toString());
        }
    }
}
