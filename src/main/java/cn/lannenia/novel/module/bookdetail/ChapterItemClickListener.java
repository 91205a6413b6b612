/*
 * Opens ReadActivity at the tapped chapter of BookDirActivity's list. It passes the stored auth
 * token, the book id and that chapter's mask_chapter_id, with "bookDir" as the source label.
 */
package cn.lannenia.novel.module.bookdetail;

import android.view.View;
import android.widget.AdapterView;

import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.module.reader.ReadActivity;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final BookDirActivity activity;

    ChapterItemClickListener(BookDirActivity bookdiractivity) {
        activity = bookdiractivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The click position indexes activity.chapters directly, so that list must line up with
        // the adapter's rows.
        ReadActivity.start(UserInfoPreferences.getInstance(activity.context).getAuthToken(), activity.bookId, activity.chapters.get(i).mask_chapter_id, null, activity.activity, "bookDir");
    }
}
