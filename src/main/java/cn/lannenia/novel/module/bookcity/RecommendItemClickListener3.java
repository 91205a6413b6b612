/*
 * Routes a tap on a BookCityFragment2 feed row by item_type: book_detail opens the detail screen,
 * book_sheet opens BookListActivity, and custom follows action_url. A custom wlnovel URI with host
 * chapter goes straight to the reader. Any other URI is offered to UrlSchemeHandler and, if not
 * handled, opened in a web view with the auth token added. Custom clicks also call reportClick,
 * and every click is logged.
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

/**
 * item点击
 */

class RecommendItemClickListener3 extends com.chad.library.adapter.base.listener.OnItemClickListener {

    final BookCityFragment2 owner;

    RecommendItemClickListener3(BookCityFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        ShelfRecommentBean.ShelfRecommentBeans item = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
        // equals is called on item_type, so each item needs a type; an unknown type opens nothing
        // but is still logged below.
        if (item.item_type.equals("book_detail")) {
            BookDetailActivity.start(owner.activity, item.item_id, item.rec_id);
        } else if (item.item_type.equals("book_sheet")) {
            BookListActivity.start(owner.activity, item.item_id, "");
        } else if (item.item_type.equals("custom")) {
            Uri uri = Uri.parse(item.action_url);
            if ("wlnovel".equals(uri.getScheme())) {
                // getHost is checked because a URI may have no host.
                if (uri.getHost() != null && uri.getHost().equals("chapter")) {
                    // getQueryParameter gives null for a missing parameter, so absent ids reach
                    // the reader as null; "1" and the item's rec_id are passed unchanged.
                    ReadActivity.startWithRecId(uri.getQueryParameter("auth_token"),
                            uri.getQueryParameter("bookid"), uri.getQueryParameter("chapterid"),
                            uri.getQueryParameter("orderid"), owner.activity, "1", item.rec_id);

                } else {

                    // A false return means the scheme handler did not take the URL, so it is
                    // opened as a web page instead.
                    if (!UrlSchemeHandler.handleSchemeUrlWithRecId(owner.activity, item.action_url, item.rec_id)) {
                        // parsing action_url failed,but url is not null.
                        if (item != null && item.action_url != null) {
                            WebViewActivity.start(owner.activity, RequestHelper.addAuthToken(owner.context, item.action_url));

                        }
                    }

                }
            } else {
                // Other schemes take the same handler-then-web-view path.
                if (!UrlSchemeHandler.handleSchemeUrlWithRecId(owner.activity, item.action_url, item.rec_id)) {
                    // parsing action_url failed,but url is not null.
                    if (item != null && item.action_url != null) {
                        WebViewActivity.start(owner.activity, RequestHelper.addAuthToken(owner.context, item.action_url));

                    }
                }
            }
            owner.reportClick(item);

        }
        // Any exception here is only printed. The position is appended to "-1.2.", so position 2
        // is sent as "-1.2.2".
        try {
            JSONObject business = new JSONObject();
            business.put("project", "wlnovel");
            business.put("table", item.item_kind);
            business.put("id", item.item_id);
            business.put("md", "70011");
            JSONObject extra = new JSONObject();
            extra.put("category_id", owner.category);
            extra.put("novel_id", item.item_id);
            PeacockEventReporter.reportSimpleClickWithData("70011",
                    item.item_id == null ? "" : item.item_id,
                    "-1.2." + position, extra.toString(), business.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
