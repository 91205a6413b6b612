/*
 * Routes a tap on a feed row by item_type: to book details, to a book list, or, for custom items,
 * to the action URL, then reports the click. Custom URLs with the wlnovel scheme and host chapter
 * open the reader directly with their query parameters. Other URLs go to UrlSchemeHandler, and if
 * it does not handle them, the URL with an auth token added opens in a web view. Only custom items
 * also send the rec_click event through reportItemClick.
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

class RecommendItemClickListener2 extends com.chad.library.adapter.base.listener.OnItemClickListener {
    final RecommendFragment fragment;

    RecommendItemClickListener2(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
        ShelfRecommentBean.ShelfRecommentBeans book = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(i);
        // An item_type other than these three opens nothing but is still reported below.
        if (book.item_type.equals("book_detail")) {
            BookDetailActivity.start(fragment.activity, book.item_id, book.rec_id);
        } else if (book.item_type.equals("book_sheet")) {
            BookListActivity.start(fragment.activity, book.item_id, "");
        } else if (book.item_type.equals("custom")) {
            Uri uri = Uri.parse(book.action_url);
            //针对章节直接跳转的进行单独判断，其余还是交给UrlSchemeHandler
            if (("wlnovel").equals(uri.getScheme())) {
                if (null != uri.getHost() && uri.getHost().equals("chapter")) {
                    ReadActivity.startWithRecId(uri.getQueryParameter("auth_token"),
                            uri.getQueryParameter("bookid"),
                            uri.getQueryParameter("chapterid"),
                            uri.getQueryParameter("orderid"),
                            fragment.activity, "1", book.rec_id);
                } else {
                    // The scheme handler is tried first; the web view opens only when it returns
                    // false and action_url is not null.
                    if (!UrlSchemeHandler.handleSchemeUrlWithRecId(
                            fragment.activity, book.action_url, book.rec_id ) && null != book && null != book.action_url) {
                        //本地跳转失败啊，直接跳web
                        WebViewActivity.start(fragment.activity,
                                RequestHelper.addAuthToken(fragment.context, book.action_url));
                    }
                }
            } else {
                if (!UrlSchemeHandler.handleSchemeUrlWithRecId(
                        fragment.activity, book.action_url, book.rec_id ) && null != book && null != book.action_url) {
                    //本地跳转失败啊，直接跳web
                    WebViewActivity.start(fragment.activity, RequestHelper.addAuthToken(fragment.context, book.action_url));
                }
            }
            fragment.reportItemClick(book);
        }
        //点击统计上报
        try {
            JSONObject object = new JSONObject();
            object.put("project", "wlnovel");
            object.put("table", book.item_kind);
            object.put("id", book.item_id);
            object.put("md", "70004");
            JSONObject dataObject = new JSONObject();
            dataObject.put("category_id", "1");
            dataObject.put("novel_id", book.item_id);
            PeacockEventReporter.reportSimpleClickWithData("70011",
                    (book.item_id == null ? "" : book.item_id), "-1" + ".2." + i, dataObject.toString(), object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
