/*
 * Shared click handler for the activity's toolbar views: the back arrow steps back through in-page
 * history or finishes, and the close view finishes the activity outright.
 */
package cn.lannenia.novel.module.webview;

import android.view.View;

import cn.lannenia.novel.R;

class ToolbarClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    ToolbarClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                activity.goBackOrFinish();
                break;
            case R.id.view_close:
                activity.finish();
                break;
        }
    }
}
