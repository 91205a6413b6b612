/*
 * Responds to the share dialog's onPyClick. It builds a ShareCompatBean from the received share
 * info and the activity's current book and chapter, then hands it to ShareToGroupHelper2 to share
 * the book. Finally it reports a click event whose extra field is a JSON object holding the book
 * id. shareInfo.data and the activity's chapterDetail must be non-null when the click arrives.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.bookself.ShareToGroupHelper2;
import cn.lannenia.novel.module.reader.ReaderShareDialog;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

class ShareDialogListener implements ReaderShareDialog.OnPyClickListener {
    final ShareInfoCallback parent;
    final ShareInfoBean shareInfo;

    ShareDialogListener(ShareInfoCallback shareInfoCallback, ShareInfoBean shareInfoBean) {
        this.parent = shareInfoCallback;
        this.shareInfo = shareInfoBean;
    }

    @Override
    public void onPyClick() {
        ShareCompatBean compatBean = new ShareCompatBean();
        compatBean.itemId = parent.activity.bookId;
        // A null or empty author falls back to the announcer field.
        if (!TextUtils.isEmpty(shareInfo.data.author)) {
            compatBean.ItemAuthor = shareInfo.data.author;
        } else {
            compatBean.ItemAuthor = shareInfo.data.announcer;
        }
        compatBean.ItemCover = shareInfo.data.cover;
        compatBean.ItemName = shareInfo.data.display_name;
        compatBean.read_chapter_id = parent.activity.chapterDetail.chapter_id;
        compatBean.ItemType = "book";
        ShareToGroupHelper2 shareToGroupHelper = new ShareToGroupHelper2(compatBean,
                parent.activity.hostActivity, parent.activity.anchorView);
        shareToGroupHelper.shareBook();
        // If put throws a JSONException, the report is skipped and only the stack trace is
        // printed.
        JSONObject statistics = new JSONObject();
        try {
            statistics.put("novel_id", parent.activity.bookId);
            PeacockEventReporter.reportSimpleClick("70008",
                    "-1037", "", statistics.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
