/*
 * Handles the result of a chapter-audio request made by the music service. On success, a chapter
 * whose pay_type is -1 has its file path stored as the service url and played. The shared chapter
 * event is then tagged with the static chapterId and posted on the EventBus. Start and failure are
 * ignored.
 */
package cn.lannenia.novel.module.audio;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.AudioChapterBean;
import de.greenrobot.event.EventBus;

class ChapterLoadCallback implements Callbacks.StatusCallback {

    final MusicService service;

    ChapterLoadCallback(final MusicService _this) {
        service = _this;
    }


    @Override
    public void onStart(Object o) {
    }

    @Override
    public void onSuccess(Object o) {
        AudioChapterBean result = (AudioChapterBean) o;
        // Only pay_type -1 plays. Any other value, or a null result or data, leaves playback
        // unchanged and posts nothing.
        if (result != null && result.data != null && result.data.pay_type == -1) {
            service.url = result.data.file_path;
            service.playMusic(service.url);
            service.chapterEvent.type = MusicService.chapterId;
            EventBus.getDefault().post(service.chapterEvent);
        }
    }

    @Override
    public void onFail(Object o) {
    }

}
