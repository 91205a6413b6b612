package cn.lannenia.novel.module.bookcity.view;

import cn.lannenia.novel.app.player.PlaybackListener;
import cn.lannenia.novel.module.bookcity.model.bean.AudioBean;

import java.util.ArrayList;

/**
 * Callbacks that drive the audio list screen: show the first page, append later pages and end the
 * loading state, plus those inherited from PlaybackListener.
 */
public interface AudioListView extends PlaybackListener {
    void finishLoading();

    void showAudioList(ArrayList<AudioBean> audioBeans);

    void showMoreAudio(ArrayList<AudioBean> moreAudioList);
}
