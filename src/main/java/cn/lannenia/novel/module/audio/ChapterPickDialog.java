/*
 * Chapter directory dialog for the player. Picking a chapter copies its id and name into the
 * activity and updates the title text. It then fills the activity's shared play request, posts it
 * on the EventBus and closes.
 */
package cn.lannenia.novel.module.audio;

import android.app.Activity;

import cn.lannenia.novel.netunit.bean.AudioBookChapterBean;
import de.greenrobot.event.EventBus;

import java.util.List;

class ChapterPickDialog extends AudioDirectoryDialog {

    final AudioPlayActivity playActivity;

    ChapterPickDialog(final AudioPlayActivity _this, final Activity activity, final List chapterList, final int selectedPosition) {
        super(activity, chapterList, selectedPosition);
        playActivity = _this;
    }

    @Override
    public void onChapterSelected(AudioBookChapterBean chapterBean) {
        playActivity.chapterId = chapterBean.id;
        playActivity.chapterName = chapterBean.name;
        playActivity.chapterNameText.setText(chapterBean.name);
        // The same request object is mutated and reposted for every action, so each field a
        // receiver reads has to be set before posting. Type 8 is the value used for a chapter
        // switch.
        playActivity.playRequest.type = 8;
        playActivity.playRequest.isXmly = playActivity.isXmly;
        playActivity.playRequest.chapterId = playActivity.chapterId;
        playActivity.playRequest.bookId = playActivity.bookId;
        EventBus.getDefault().post(playActivity.playRequest);
        dismiss();
    }
}
