/*
 * Handles the reply to a chapter-info request for the audio player service. When the returned
 * chapter's pay_type is -1, it builds a one-item Ximalaya track list from the service's stored
 * chapter name and duration and the reply's merchant chapter id, plays it and refreshes the
 * notification. Any other pay_type stops the SDK player instead. Both paths copy the reply fields
 * into the service's shared chapterEvent object and post it on the default EventBus, while start
 * and fail callbacks do nothing.
 */
package cn.lannenia.novel.module.audio.xmly;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.AudioChapterBean;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取章节信息回调。
 */
class ChapterPayCallback implements Callbacks.StatusCallback {
    private final XmlyPlayerService playerService;

    ChapterPayCallback(XmlyPlayerService service) {
        playerService = service;
    }

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        AudioChapterBean bean = (AudioChapterBean) obj;
        // A null bean or null data ends the call silently, so no event is posted and playback is
        // left as it was.
        if (bean != null && bean.data != null) {
            if (bean.data.pay_type == -1) {
                Track currenttrack = new Track();
                currenttrack.setKind("track");
                currenttrack.setTrackTitle(playerService.chapterName);
                // The merchant chapter id, not the app's own chapter id, becomes the track's data
                // id, so the player looks the chapter up by that id.
                currenttrack.setDataId(Long.valueOf(bean.data.merchant_chapter_id));// 喜马听书的用章节ID
                currenttrack.setDuration((int) playerService.chapterDuration);
                List<Track> mData = new ArrayList<>();
                mData.add(currenttrack);
                playerService.player.playList(mData);

                playerService.showNotification();

                // chapterId is read from a static field of the service, not from the reply, so the
                // event names whatever chapter the service last recorded.
                playerService.chapterEvent.chapterId = XmlyPlayerService.chapterId;
                playerService.chapterEvent.payType = -1;
                playerService.chapterEvent.filePath = bean.data.file_path;
                playerService.chapterEvent.balance = bean.data.balance;
                playerService.chapterEvent.merchantChapterId = bean.data.merchant_chapter_id;
                playerService.chapterEvent.price = bean.data.price;
                playerService.chapterEvent.tips = bean.data.tips;
                playerService.chapterEvent.id = bean.data.id;
                EventBus.getDefault().post(playerService.chapterEvent);
            } else {
                // This stops playback through the SDK singleton rather than through
                // playerService.player, then posts the reply's real pay_type.
                XmPlayerManager.getInstance(playerService.getApplicationContext()).stop();
                playerService.chapterEvent.chapterId = XmlyPlayerService.chapterId;
                playerService.chapterEvent.payType = bean.data.pay_type;
                playerService.chapterEvent.filePath = bean.data.file_path;
                playerService.chapterEvent.balance = bean.data.balance;
                playerService.chapterEvent.merchantChapterId = bean.data.merchant_chapter_id;
                playerService.chapterEvent.price = bean.data.price;
                playerService.chapterEvent.tips = bean.data.tips;
                playerService.chapterEvent.id = bean.data.id;
                EventBus.getDefault().post(playerService.chapterEvent);
            }
        }
    }

    @Override
    public void onFail(Object obj) {
    }

}
