/*
 * Callbacks a book list screen implements to show loading or the list.
 */
package cn.lannenia.novel.module.bookcity;

public interface BookListView {

    void showLoading();

    void showList();
}
