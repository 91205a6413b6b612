package cn.lannenia.novel.module.bookcity.view;

import cn.lannenia.novel.app.player.PlaybackListener;
import cn.lannenia.novel.module.bookcity.model.bean.RecentRead;
import cn.lannenia.novel.netunit.bean.BookHomeBean;
import cn.lannenia.novel.netunit.bean.BookHomeCategoryBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;

import java.util.ArrayList;

/**
 * Callbacks for the home screen: show the recent-read book, the book-home content, a popup set and
 * the category list, plus those inherited from PlaybackListener.
 */
public interface HomeView extends PlaybackListener {
    void showRecentRead(RecentRead.RecentReads recentReadBean);

    void showBookHomeData(BookHomeBean bookHomeBean);

    void showPopup(PopupBeans popupBeans);

    void showCategories(ArrayList<BookHomeCategoryBean> categories);
}
