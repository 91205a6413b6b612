/*
 * Handles the chapter-info response for MediaPlayerService. A pay_type of -1 loads the returned
 * file path into the player, shows the notification and posts the shared chapterEvent. Any other
 * pay_type copies the payment fields into chapterEvent and posts it without touching the player. A
 * null response or null data posts nothing, and so does any failure, since onStart and onFail are
 * empty.
 */
package cn.lannenia.novel.module.audio.media;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.AudioChapterBean;

import de.greenrobot.event.EventBus;

class ChapterCallback implements Callbacks.StatusCallback {
    final MediaPlayerService service;

    ChapterCallback(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onStart(Object response) {
    }

    @Override
    public void onSuccess(Object response) {
        AudioChapterBean data = (AudioChapterBean) response;
        if (data != null && data.data != null) {
            if (data.data.pay_type == -1) {
                service.filePath = data.data.file_path;
                service.setDataSource(service.filePath);
                service.showNotification();
                // chapterEvent is one reused object, so on this path fields such as price or tips
                // still hold whatever an earlier paid response left in them.
                service.chapterEvent.chapterId = MediaPlayerService.chapterId;
                service.chapterEvent.pay_type = -1;
                EventBus.getDefault().post(service.chapterEvent);
            } else {
                service.chapterEvent.chapterId = MediaPlayerService.chapterId;
                service.chapterEvent.pay_type = data.data.pay_type;
                service.chapterEvent.file_path = data.data.file_path;
                service.chapterEvent.balance = data.data.balance;
                service.chapterEvent.merchant_chapter_id = data.data.merchant_chapter_id;
                service.chapterEvent.price = data.data.price;
                service.chapterEvent.tips = data.data.tips;
                service.chapterEvent.id = data.data.id;
                EventBus.getDefault().post(service.chapterEvent);
            }
        }
    }

    @Override
    public void onFail(Object error) {
    }
}
