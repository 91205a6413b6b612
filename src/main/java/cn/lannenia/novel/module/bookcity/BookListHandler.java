/*
 * Applies a loaded page of a book list to BookListActivity when message 1001 arrives, using the
 * page number, fetched books and response bean the activity holds. Page 1 replaces both the
 * accumulated list and the adapter data; later pages append to them. The footer shows only while
 * pages remain, and the title comes from the sheet name or a fixed fallback.
 */
package cn.lannenia.novel.module.bookcity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BookListHandler extends Handler {

    final BookListActivity owner;

    BookListHandler(BookListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // 当前第一页
                if (owner.page == 1) {
                    // 更新所有数据
                    owner.allBooks.clear();
                    owner.allBooks.addAll(owner.books);
                    // setBooks always gets the whole accumulated list, while setNewData and
                    // addData get only this page's books.
                    owner.adapter.setBooks(owner.allBooks, owner.md, owner.sheetId);
                    owner.adapter.setNewData(owner.books);
                } else {
                    // 加载更多数据
                    owner.allBooks.addAll(owner.books);
                    owner.adapter.setBooks(owner.allBooks, owner.md, owner.sheetId);
                    owner.adapter.addData(owner.books);
                }
                // 判断是否已加载完所有数据
                if (owner.page >= owner.booksBean.data.content.total_page) {
                    owner.footerView.setVisibility(View.GONE);
                } else {
                    owner.footerView.setVisibility(View.VISIBLE);
                }
                // 设置标题
                if (owner.booksBean != null && owner.booksBean.data != null
                        && owner.booksBean.data.sheet != null && owner.booksBean.data.sheet.name != null) {
                    owner.titleView.setText(owner.booksBean.data.sheet.name);
                } else {
                    owner.titleView.setText("更多书籍等待开放");
                }

                break;
            default:
                break;
        }
    }
}
