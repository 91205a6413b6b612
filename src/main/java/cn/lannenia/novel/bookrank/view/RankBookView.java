/*
 * Receives ranked books from RankBookPresenter. showBooks replaces the list, and is also called
 * with null on error; appendBooks adds the next page.
 */
package cn.lannenia.novel.bookrank.view;

import cn.lannenia.novel.app.player.PlaybackListener;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import java.util.List;

public interface RankBookView extends PlaybackListener {

    // arguments
    String ARG_RANK_NUM = "arg_rank_num";
    String ARG_RANK_KEY = "arg_rank_key";

    void showBooks(List<ShelfRecommentBean.ShelfRecommentBeans> books);

    void appendBooks(List<ShelfRecommentBean.ShelfRecommentBeans> books);

}
