package cn.lannenia.novel.common.mvp.view;

import cn.lannenia.novel.app.player.PlaybackListener;

/**
 * A screen a presenter talks to: messages and the loading state.
 */
public interface BaseView extends PlaybackListener {
}
