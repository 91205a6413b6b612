/*
 * Handles a tap on a BookCityFragment3 row by routing on the bean's item_type. "book_detail" opens
 * BookDetailActivity, and "book_sheet" opens BookListActivity. "custom" resolves action_url: a
 * wlnovel chapter link opens the reader, and other URLs go to UrlSchemeHandler, falling back to an
 * authenticated WebViewActivity. Only custom items also send a rec_click report. Every tap,
 * whatever its type, ends with a click report that carries the item and row position.
 */
package cn.lannenia.novel.module.bookcity;

import android.net.Uri;
import android.view.View;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import org.json.JSONObject;

class BookCityItemClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener {
    final BookCityFragment3 fragment;

    BookCityItemClickListener(BookCityFragment3 f) {
        this.fragment = f;
    }

    @Override
    public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds ShelfRecommentBeans, and item_type must be non-null
        // because equals is called on it.
        ShelfRecommentBean.ShelfRecommentBeans b = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
        if (b.item_type.equals("book_detail")) { //跳转详情页
            BookDetailActivity.start(fragment.activity, b.item_id, b.rec_id);
        } else if (b.item_type.equals("book_sheet")) { //跳转书单
            BookListActivity.start(fragment.activity, b.item_id, "");
        } else if (b.item_type.equals("custom")) {
            Uri uri = Uri.parse(b.action_url);
            // Under the wlnovel scheme only host "chapter" acts. It passes the query parameters
            // auth_token, bookid, chapterid and orderid to the reader, along with the rec_id.
            if ("wlnovel".equals(uri.getScheme())) {
                if (uri.getHost() != null && uri.getHost().equals("chapter")) {
                    ReadActivity.startWithRecId(uri.getQueryParameter("auth_token"), uri.getQueryParameter("bookid"),
                            uri.getQueryParameter("chapterid"), uri.getQueryParameter("orderid"), fragment.activity, "1", b.rec_id);
                }
            } else {
                // Any other scheme goes first to UrlSchemeHandler. The web view opens, with an
                // auth token added, only when that handler returns false.
                if (!UrlSchemeHandler.handleSchemeUrlWithRecId(fragment.activity, b.action_url, b.rec_id)) {
                    if (b != null && b.action_url != null) {
                        WebViewActivity.start(fragment.activity, RequestHelper.addAuthToken(fragment.context, b.action_url));
                    }
                }
            }
            // The rec_click report is reached only for custom items.
            BookCityFragment3.notifyRecClick(fragment, b);
        }
        // Builds the position code as "-1.2." plus the row index, so the third row gives "-1.2.2".
        // A failure while building the JSON is only logged.
        try {
            JSONObject object = new JSONObject();
            object.put("project", "wlnovel");
            object.put("table", b.item_kind);
            object.put("id", b.item_id);
            object.put("md", "70011");
            JSONObject obj = new JSONObject();
            obj.put("category_id", "2");
            obj.put("novel_id", b.item_id);
            obj.put("source_id", fragment.sourceId);
            PeacockEventReporter.reportSimpleClickWithData("70011",
                    b.item_id == null ? "" : b.item_id, "-1.2." + position, obj.toString(), object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
