/*
 * Receives the chapter catalog response for AudioDirActivity and binds its chapter list to that
 * activity's list view. On success the activity's chapters, adapter and list view change together;
 * start and failure leave the screen as it was.
 */
package cn.lannenia.novel.module.audio;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.AudioCatalogBean;

class AudioCatalogCallback implements Callbacks.StatusCallback {
    final AudioDirActivity activity;

    AudioCatalogCallback(AudioDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object object) {

    }

    @Override
    public void onSuccess(Object object) {
        // The response object must be an AudioCatalogBean, or the cast throws.
        AudioCatalogBean audioCatalogBean = (AudioCatalogBean) object;
        activity.chapters = audioCatalogBean.data.audio_chapter_dto_list;
        activity.adapter = new AudioChapterAdapter(activity.context, activity.chapters);
        activity.chapterList.setAdapter(activity.adapter);
    }

    @Override
    public void onFail(Object object) {

    }
}
