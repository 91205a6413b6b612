/*
 * Opens a recommendation tapped on the audio detail screen and logs the click. Book detail, book
 * list and custom scheme URLs are routed, with a web page plus auth token as the fallback when the
 * scheme is not handled. The activity's reportRecClick runs for every item type, and a 70006 click
 * report follows.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import org.json.JSONObject;

class RecommendClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener {

    final AudioDetailActivity detailActivity;

    RecommendClickListener(final AudioDetailActivity _this) {
        super();
        detailActivity = _this;
    }

    @Override
    public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ShelfRecommentBean.ShelfRecommentBeans rec = (ShelfRecommentBean.ShelfRecommentBeans) baseQuickAdapter.getItem(i);
        if (rec.item_type.equals("book_detail")) {
            BookDetailActivity.launchWithRec(detailActivity.activity, rec.item_id, rec.rec_id);
        } else if (rec.item_type.equals("book_sheet")) {
            BookListActivity.start(detailActivity.activity, rec.item_id, "");
        } else if (rec.item_type.equals("custom")) {
            if (!UrlSchemeHandler.handleSchemeUrlWithRecId(detailActivity.activity, rec.action_url, rec.rec_id)) {
                if (rec != null && rec.action_url != null) {
                    WebViewActivity.start(detailActivity.activity, RequestHelper.addAuthToken(detailActivity.context, rec.action_url));
                }
            }
        }
        // Called after navigation for every tap, including items whose type matched no branch.
        detailActivity.reportRecClick(rec);
        // Exceptions from building or sending the report are caught and printed, so they never
        // reach the list.
        try {
            JSONObject object = new JSONObject();
            object.put("project", "wlnovel");
            object.put("table", rec.item_kind);
            object.put("id", rec.item_id);
            object.put("md", "70006");
            // Example: the third item (i = 2) gives position "-1.1.2". The novel_id text carries
            // the detail screen's bookId, not the recommended item's id.
            PeacockEventReporter.reportSimpleClickWithData("70006", rec.item_id == null ? "" : rec.item_id, "-1." + "1." + i, String.format("{\"novel_id\":%1s}", detailActivity.bookId), object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
