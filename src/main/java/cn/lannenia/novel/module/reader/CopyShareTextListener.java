/*
 * Builds a plain-text share message from the share activity's loaded share info, copies it to the
 * clipboard, shows a toast and logs a click. The message is the title wrapped in 《》, then a
 * shortened brief, then the share URL.
 */
package cn.lannenia.novel.module.reader;

import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class CopyShareTextListener implements View.OnClickListener {
    final ReaderShareActivity shareActivity;

    CopyShareTextListener(ReaderShareActivity readerShareActivity) {
        this.shareActivity = readerShareActivity;
    }

    public void onClick(View view) {
        // Nothing is copied until share info with a non-empty share_url has loaded. The click is
        // still logged below.
        if (shareActivity.shareInfo != null && shareActivity.shareInfo.data != null && !TextUtils.isEmpty(shareActivity.shareInfo.data.share_url)) {
            ClipboardManager clipboardManager = (ClipboardManager) this.shareActivity.hostActivity.getSystemService("clipboard");
            String brief = shareActivity.shareInfo.data.brief;
            // A null brief also skips the copy and the toast.
            if (brief != null) {
                // Carriage returns are dropped, newlines become spaces and double <br> tags are
                // removed before the length check. For example, an 80-character brief is cut to
                // its first 50 characters plus "...", while a 50-character brief is kept whole.
                brief = brief.replaceAll("\r", "").replaceAll("\n", " ").replaceAll("<br><br>", "");
                clipboardManager.setText(
                        "《" + shareActivity.shareInfo.data.display_name + "》\n" + (brief.length() > 50 ?
                                brief.substring(0, 50) + "..." : brief) + "\n点击阅读:" + shareActivity.shareInfo.data.share_url);
                AppUtils.showToast(this.shareActivity.hostActivity.getApplicationContext(), "分享内容已经复制到剪贴板\n长按粘贴到输入框");
            }
        }
        PeacockEventReporter.reportSimpleClick("70014", "-1011", "", "");
    }
}
