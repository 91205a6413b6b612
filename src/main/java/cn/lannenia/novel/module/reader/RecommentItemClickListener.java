/*
 * Opens the target of a tapped recommendation item in RecommentActivity and logs the tap.
 * item_type picks the route: book_detail opens the book page and book_sheet opens the book list. A
 * custom item follows action_url through the app's own scheme, the general scheme handler or a web
 * view.
 */
package cn.lannenia.novel.module.reader;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.lannenia.novel.module.book.component.adapter.GridShelfAdapter;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import org.json.JSONObject;

/**
 * 书架推荐列表项点击回调
 */
class RecommentItemClickListener extends OnItemClickListener {
    final RecommentActivity recommentActivity;

    RecommentItemClickListener(RecommentActivity recommentActivity) {
        this.recommentActivity = recommentActivity;
    }

    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
        ShelfRecommentBean.ShelfRecommentBeans shelfRecommentBeans = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(i);
        // Types other than the three handled here open nothing, but they are still logged below.
        if (shelfRecommentBeans.item_type.equals("book_detail")) {
            BookDetailActivity.start(recommentActivity.activity, shelfRecommentBeans.item_id, shelfRecommentBeans.rec_id);
        } else if (shelfRecommentBeans.item_type.equals("book_sheet")) {
            BookListActivity.start(recommentActivity.activity, shelfRecommentBeans.item_id, "");
        } else if (shelfRecommentBeans.item_type.equals("custom")) {
            Uri uri = Uri.parse(shelfRecommentBeans.action_url);
            // wlnovel links are handled here only when the host is chapter. Any other host under
            // this scheme opens nothing.
            if ("wlnovel".equals(uri.getScheme())) {
                if (uri.getHost() != null && uri.getHost().equals("chapter")) {
                    ReadActivity.startWithRecId(uri.getQueryParameter("auth_token"), uri.getQueryParameter("bookid"), uri.getQueryParameter("chapterid"), uri.getQueryParameter("orderid"), this.recommentActivity.activity, "7", shelfRecommentBeans.rec_id);
                }
            } else if (!UrlSchemeHandler.handleSchemeUrlWithRecId(this.recommentActivity.activity, shelfRecommentBeans.action_url, shelfRecommentBeans.rec_id)
                    && shelfRecommentBeans != null && shelfRecommentBeans.action_url != null) {
                WebViewActivity.start(this.recommentActivity.activity, RequestHelper.addAuthToken(this.recommentActivity.context, shelfRecommentBeans.action_url));
            }
            // Only custom items send this extra recommendation-click report.
            this.recommentActivity.reportRecClick(shelfRecommentBeans, "last_chapter_rec");
        }
        // Logging runs after navigation, so a JSON error here is printed and cannot stop the page
        // from opening.
        try {
            JSONObject object = new JSONObject();
            object.put("project", "wlnovel");
            object.put("table", shelfRecommentBeans.item_kind);
            object.put("id", shelfRecommentBeans.item_id);
            object.put("md", "70008");
            // The position label joins -2. with the adapter index, so the fourth item (i = 3) is
            // logged as -2.3. A null item_id is sent as an empty string.
            PeacockEventReporter.reportSimpleClickWithData(
                    "70008", shelfRecommentBeans.item_id == null ? "" : shelfRecommentBeans.item_id, "-2." + i, String.format("{\"novel_id\":%1s}", GridShelfAdapter.novelIdJson(shelfRecommentBeans.item_id)), object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
