/*
 * Handles taps on recommended books. It picks a destination from the item's item_type, then always
 * reports the click through the activity and through PeacockEventReporter, even when no type
 * matched. book_detail opens the detail screen, book_sheet opens a book list, and custom items are
 * routed by their action_url. The hosting SearchActivity supplies the activity and context used to
 * start screens.
 */
package cn.lannenia.novel.module.search;

import android.net.Uri;
import android.view.View;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONObject;

class SearchRecommendClickListener extends OnItemClickListener {
    final SearchActivity searchActivity;

    SearchRecommendClickListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ShelfRecommentBean.ShelfRecommentBeans item = (ShelfRecommentBean.ShelfRecommentBeans) baseQuickAdapter.getItem(i);
        if (item.item_type.equals("book_detail")) {
            BookDetailActivity.start(searchActivity.activity, item.item_id, item.rec_id);
        } else if (item.item_type.equals("book_sheet")) {
            BookListActivity.start(searchActivity.activity, item.item_id, "");
        } else if (item.item_type.equals("custom")) {
            // For custom items, a wlnovel URL opens the reader only when its host is chapter,
            // taking the token, book, chapter and order ids from the query; other wlnovel hosts
            // open nothing. Any other scheme is offered to UrlSchemeHandler first. Only if that
            // returns false is the URL opened in a web view with the auth token added.
            Uri parse = Uri.parse(item.action_url);
            String scheme = parse.getScheme();
            if ("wlnovel".equals(scheme)) {
                if (parse.getHost() != null && parse.getHost().equals("chapter")) {
                    ReadActivity.startWithRecId(parse.getQueryParameter("auth_token"), parse.getQueryParameter("bookid"), parse.getQueryParameter("chapterid"), parse.getQueryParameter("orderid"), searchActivity.activity, "4", item.rec_id);
                }
            } else if (!UrlSchemeHandler.handleSchemeUrlWithRecId(searchActivity.activity, item.action_url, item.rec_id) && item != null && item.action_url != null) {
                WebViewActivity.start(searchActivity.activity, RequestHelper.addAuthToken(searchActivity.context, item.action_url));
            }
        }
        searchActivity.reportRecommendClick(item);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("project", "wlnovel");
            jSONObject.put("table", item.item_kind);
            jSONObject.put("id", item.item_id);
            jSONObject.put("md", "70007");
            String str = item.item_id == null ? "" : item.item_id;
            // Click positions use the same "-1.2." prefix as the impressions logged by
            // SearchRecommendAdapter.
            PeacockEventReporter.reportSimpleClickWithData("70007", str, "-1.2." + i, String.format("{\"novel_id\":%1s}", item.item_id == null ? "" : item.item_id), jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
