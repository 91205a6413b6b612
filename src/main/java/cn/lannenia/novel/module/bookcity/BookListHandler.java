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
                if (owner.currentPage == 1) {
                    // 更新所有数据
                    owner.allBooks.addAll(owner.newBooks);
                    owner.adapter.setData(owner.allBooks, owner.sheetId, owner.sheetType);
                    owner.adapter.setNewData(owner.newBooks);
                } else {
                    // 加载更多数据
                    owner.allBooks.addAll(owner.newBooks);
                    owner.adapter.setData(owner.allBooks, owner.sheetId, owner.sheetType);
                    owner.adapter.addData(owner.newBooks);
                }
                // 判断是否已加载完所有数据
                if (owner.currentPage >= owner.response.data.content.total_page) {
                    owner.loadMoreView.setVisibility(View.GONE);
                } else {
                    owner.loadMoreView.setVisibility(View.VISIBLE);
                }
                // 设置标题
                if (owner.response != null && owner.response.data != null
                        && owner.response.data.sheet != null && owner.response.data.sheet.name != null) {
                    owner.title.setText(owner.response.data.sheet.name);
                } else {
                    owner.title.setText("更多书籍等待开放");
                }

                break;
            default:
                break;
        }
    }
}
