/*
 * Opens a recommendation tapped on the no-data recommendation screen and logs the click. The item
 * type picks the destination: a book detail page with the rec id, or a book list. Custom items
 * open through a scheme URL, and if the scheme is not handled they fall back to a web page with
 * the auth token added. Only custom items also go through the activity's reportRecClick, and every
 * tap then sends a 70008 click report with a JSON payload.
 */
package cn.lannenia.novel.module.audio;

import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import org.json.JSONObject;

class NodataRecommendClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener {

    final NodataRecomentActivity recommendActivity;

    NodataRecommendClickListener(final NodataRecomentActivity _this) {
        super();
        recommendActivity = _this;
    }

    @Override
    public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ShelfRecommentBean.ShelfRecommentBeans rec = (ShelfRecommentBean.ShelfRecommentBeans) baseQuickAdapter.getItem(i);
        // A null item_type throws here, before any report. An unknown type opens nothing but is
        // still reported below.
        if (rec.item_type.equals("book_detail")) {
            BookDetailActivity.launchWithRec(recommendActivity.activity, rec.item_id, rec.rec_id);
        } else if (rec.item_type.equals("book_sheet")) {
            BookListActivity.start(recommendActivity.activity, rec.item_id, "");
        } else if (rec.item_type.equals("custom")) {
            if (!UrlSchemeHandler.handleSchemeUrlWithRecId(recommendActivity.activity, rec.action_url, rec.rec_id)) {
                // The web page opens only when the scheme handler declined the URL and action_url
                // is present.
                if (rec != null && rec.action_url != null) {
                    WebViewActivity.start(recommendActivity.activity, RequestHelper.addAuthToken(recommendActivity.context, rec.action_url));
                }
            }
            recommendActivity.reportRecClick(rec, "last_chapter_rec");
        }
        // JSON or reporting exceptions are caught and printed; navigation has already happened by
        // this point.
        try {
            JSONObject object = new JSONObject();
            object.put("project", "wlnovel");
            object.put("table", rec.item_kind);
            object.put("id", rec.item_id);
            object.put("md", "70008");
            // The position prefix is "-2." for audio or an empty itemKind and "-3." for any other
            // kind, followed by the list index. Example: itemKind "book" and index 4 give "-3.4".
            String kind = "-2.";
            if (!TextUtils.isEmpty(recommendActivity.itemKind)) {
                if ("audio".equals(recommendActivity.itemKind)) {
                    kind = "-2.";
                } else {
                    kind = "-3.";
                }
            }
            // A null item_id becomes an empty string, both as the id argument and inside the
            // novel_id text.
            PeacockEventReporter.reportSimpleClickWithData("70008", rec.item_id == null ? "" : rec.item_id, kind + i, String.format("{\"novel_id\":%1s}", rec.item_id == null ? "" : rec.item_id), object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
