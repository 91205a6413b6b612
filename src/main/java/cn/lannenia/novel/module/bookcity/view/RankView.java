package cn.lannenia.novel.module.bookcity.view;

import cn.lannenia.novel.app.player.PlaybackListener;
import cn.lannenia.novel.module.bookcity.model.bean.BookRankBean;
import cn.lannenia.novel.module.bookcity.model.bean.RankBookBean;
import cn.lannenia.novel.module.bookcity.model.bean.SubRankBean;

import java.util.List;

/**
 * Callbacks for the ranking screen at three levels: ranks with their type names and selected
 * index, a rank's sub-ranks with their selected index, and a sub-rank's books, plus an empty
 * state.
 */
public interface RankView extends PlaybackListener {
    void showRankBooks(List<RankBookBean> rankBooks);
    void showSubRanks(List<SubRankBean> subRanks, int selectedPos);
    void showRanks(List<BookRankBean> ranks, List<String> rankTypes, int selectedPos);
    void showEmpty();
}
