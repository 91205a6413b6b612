/*
 * Opens a fixed intro page in a web view from the dialog's activity. The URL goes through
 * RequestHelper.addAuthToken with the application context, and the title is empty with false as
 * the last argument.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.module.webview.WebViewActivity;

class RedPacketIntroClickListener implements View.OnClickListener {
    final RedPacketDialog dialog;

    RedPacketIntroClickListener(RedPacketDialog redPacketDialog) {
        this.dialog = redPacketDialog;
    }

    @Override
    public void onClick(View view) {
        WebViewActivity.startWithTitle(dialog.activity, RequestHelper.addAuthToken(dialog.activity.getApplicationContext(), "https://static.reader.example/static/readerRedBagIntro"), "", false);
    }
}
