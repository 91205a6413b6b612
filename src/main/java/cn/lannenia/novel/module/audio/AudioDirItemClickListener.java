/*
 * Opens the audio player when a chapter row on AudioDirActivity is tapped, passing the activity's
 * book id and the id of the chapter at the tapped position.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;
import android.widget.AdapterView;

class AudioDirItemClickListener implements AdapterView.OnItemClickListener {
    final AudioDirActivity activity;

    AudioDirItemClickListener(AudioDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AudioPlayActivity.start(activity.activity, activity.bookId, activity.chapterList.get(position).id);
    }
}
