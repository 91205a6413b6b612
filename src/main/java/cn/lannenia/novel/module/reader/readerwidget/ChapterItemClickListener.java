/*
 * Handles a tap in the chapter list popup. It closes the popup, marks only the tapped chapter as
 * selected, pushes the list back to the adapter and loads that chapter by its mask_chapter_id.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final EBookActivity activity;

    ChapterItemClickListener(EBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.chapterPopup.dismissPopup();
        // currentIndex is updated even when position is outside chapterBeans. The reload below
        // runs only inside the bounds check.
        activity.currentIndex = position;
        if (activity.chapterBeans != null && activity.chapterBeans.size() > position) {
            activity.needReload = true;
            if (activity.chapterBeans != null && activity.chapterBeans.size() > 0) {
                // Example: with 5 chapters and position 2, index 2 gets setSelect(true) and the
                // other four get false.
                for (int i = 0; i < activity.chapterBeans.size(); i++) {
                    if (i == position) {
                        activity.chapterBeans.get(i).setSelect(true);
                    } else {
                        activity.chapterBeans.get(i).setSelect(false);
                    }
                }
                Log.d("devuser", "" + activity.chapterBeans.size());
                activity.chapterListAdapter.setData(activity.chapterBeans);
                activity.chapterListAdapter.notifyDataSetChanged();
            }
            activity.chapterId = activity.chapterBeans.get(position).mask_chapter_id;
            // This flag makes the cover posters open the chapter instead of refreshing it, after
            // which they clear it.
            activity.chapterNavigating = true;
            activity.needReload = true;
            activity.loadChapterInfo();
        }
    }
}
