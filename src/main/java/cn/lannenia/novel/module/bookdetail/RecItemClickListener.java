/*
 * Opens the recommendation the user tapped and reports the tap. The item type picks the target: a
 * book detail screen, a book list screen, or, for custom items, the scheme URL handler. If the
 * handler does not take a custom URL, a web view opens it with the auth token added. Any other
 * type opens nothing but is still reported.
 */
package cn.lannenia.novel.module.bookdetail;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONObject;

class RecItemClickListener extends OnItemClickListener {
    final BookDetailActivity activity;

    RecItemClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShelfRecommentBean.ShelfRecommentBeans recItem = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
        if (recItem.item_type.equals("book_detail")) {
            BookDetailActivity.start(activity.activity, recItem.item_id, recItem.rec_id);
        } else if (recItem.item_type.equals("book_sheet")) {
            BookListActivity.start(activity.activity, recItem.item_id, "");
        } else if (recItem.item_type.equals("custom")) {
            // A web page opens only when the scheme handler returns false for the action URL.
            if (!UrlSchemeHandler.handleSchemeUrlWithRecId(activity.activity, recItem.action_url, recItem.rec_id)) {
                if (recItem != null && recItem.action_url != null) {
                    String aurl = RequestHelper.addAuthToken(activity.context, recItem.action_url);
                    WebViewActivity.start(activity.activity, aurl);
                }
            }
        }
        activity.reportRecClick(recItem);
        //上报item_id
        try {
            JSONObject ld = new JSONObject();
            ld.put("project", "wlnovel");
            // This JSON carries the item's kind and id, and its string form becomes the last
            // argument of the report.
            ld.put("table", recItem.item_kind);
            ld.put("id", recItem.item_id);
            ld.put("md", "70006");
            String data = ld.toString();
            // The position becomes the third argument as -1.1. followed by the index, e.g. -1.1.2
            // for the third item. The book id goes into a novel_id JSON snippet.
            PeacockEventReporter.reportSimpleClickWithData("70006",
                    recItem.item_id == null ? "" : recItem.item_id, "-1.1." + position,
                    String.format("{\"novel_id\":%1s}", activity.bookId), ld.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
