package cn.lannenia.novel.module.bookcity.view;

import cn.lannenia.novel.app.player.PlaybackListener;
import cn.lannenia.novel.module.bookcity.model.bean.BookhomeMultiBean;

import java.util.ArrayList;

/**
 * Callbacks that drive the book-home screen: show the first rows, append more rows, end loading or
 * show an error, plus those inherited from PlaybackListener.
 */
public interface BookHomeView extends PlaybackListener {
    void finishLoading();

    void showBookHome(ArrayList<BookhomeMultiBean> bookhomeMultiBeans);

    void showMoreBookHome(ArrayList<BookhomeMultiBean> moreBookhomeMultiBeans);

    void showError();
}
