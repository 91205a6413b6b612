package cn.lannenia.novel.module.reader;

import android.net.Uri;
import android.view.View;

import cn.lannenia.novel.module.book.component.adapter.GridShelfAdapter;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONObject;

class RecommentItemClickListener2 extends OnItemClickListener {
    final RecommentActivity activity;

    RecommentItemClickListener2(RecommentActivity recommentActivity) {
        this.activity = recommentActivity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ShelfRecommentBean.ShelfRecommentBeans adBean = (ShelfRecommentBean.ShelfRecommentBeans) baseQuickAdapter.getItem(i);
        if (adBean.item_type.equals("book_detail")) {
            BookDetailActivity.start(activity.activity, adBean.item_id, adBean.rec_id);
        } else if (adBean.item_type.equals("book_sheet")) {
            BookListActivity.start(activity.activity, adBean.item_id, "");
        } else if (adBean.item_type.equals("custom")) {
            Uri custom_url = Uri.parse(adBean.action_url);
            // Only the chapter host of the wlnovel scheme starts anything. Other hosts of that
            // scheme do nothing and also skip the web-view fallback.
            if ("wlnovel".equals(custom_url.getScheme())) {
                String host = custom_url.getHost();
                if (host != null && host.equals("chapter")) {
                    String authToken = custom_url.getQueryParameter("auth_token");
                    String bookId = custom_url.getQueryParameter("bookid");
                    String chapterId = custom_url.getQueryParameter("chapterid");
                    String orderId = custom_url.getQueryParameter("orderid");
                    // Passes the four query values, each null when the parameter is absent, along
                    // with the fixed value "7" and the item's rec_id.
                    ReadActivity.startWithRecId(authToken, bookId, chapterId, orderId, activity.activity, "7", adBean.rec_id);
                }
            } else if (!UrlSchemeHandler.handleSchemeUrlWithRecId(activity.activity, adBean.action_url, adBean.rec_id)) {
                if (adBean != null && adBean.action_url != null) {
                    WebViewActivity.start(activity.activity, RequestHelper.addAuthToken(activity.context, adBean.action_url));
                }
            }
            // Only custom items send this recommendation report. The report below runs for every
            // type.
            activity.reportRecClick(adBean, "book_detail_rec");
        }
        // The element code is "-1." followed by the position, so the third item (i = 2) is
        // reported as "-1.2". A null item_id is sent as "". A JSON failure is only logged, and by
        // then the navigation above has already run.
        try {
            JSONObject out_data = new JSONObject();
            out_data.put("project", "wlnovel");
            out_data.put("table", adBean.item_kind);
            out_data.put("id", adBean.item_id);
            out_data.put("md", "70008");
            PeacockEventReporter.reportSimpleClickWithData("70008", adBean.item_id == null ? "" : adBean.item_id, "-1." + i, String.format("{\"novel_id\":%1s}", GridShelfAdapter.novelIdJson(adBean.item_id)), out_data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
