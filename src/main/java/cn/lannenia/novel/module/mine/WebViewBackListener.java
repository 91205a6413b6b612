/*
 * Closes WebViewTestActivity on tap by calling its onBackPressed, so any back handling in that
 * activity also applies.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;

/**
 * Listener that closes the current WebViewTestActivity.
 */
class WebViewBackListener implements View.OnClickListener
{
    final WebViewTestActivity activity;

    WebViewBackListener(WebViewTestActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
