/*
 * Routes a tap on a ranking-grid item by its item_type and then records a click event. A custom
 * item opens its action URL. A wlnovel chapter link goes straight to the reader; any other link is
 * first offered to UrlSchemeHandler and, if that declines, opens in a web view with an auth token
 * added. A recommendation click is then reported. Book sheet and book detail items open their
 * screens by item id, and any other type searches for the item title.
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

import org.json.JSONObject;

class RankItemClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener {
    final SearchActivity activity;

    RankItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        ShelfRecommentBean.ShelfRecommentBeans bean = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
        if (bean.item_type.equals("custom")) {
            // A null action_url is parsed as an empty string so the scheme check below can still
            // run.
            Uri uri = Uri.parse(bean.action_url == null ? "" : bean.action_url);

            if ("wlnovel".equals(uri.getScheme())) {
                String host = uri.getHost();
                if (host != null && host.equals("chapter")) {
                    ReadActivity.startWithRecId(uri.getQueryParameter("auth_token"), uri.getQueryParameter("bookid"), uri.getQueryParameter("chapterid"), uri.getQueryParameter("orderid"), this.activity.activity, "3", bean.rec_id);
                } else {
                    // The web view is the fallback only when the scheme handler returns false and
                    // a URL exists.
                    if (!UrlSchemeHandler.handleSchemeUrlWithRecId(this.activity.activity, bean.action_url, bean.rec_id) && bean != null && bean.action_url != null) {
                        WebViewActivity.start(this.activity.activity, RequestHelper.addAuthToken(this.activity.context, bean.action_url));
                    }
                }
            } else {
                if (!UrlSchemeHandler.handleSchemeUrlWithRecId(this.activity.activity, bean.action_url, bean.rec_id) && bean != null && bean.action_url != null) {
                    WebViewActivity.start(this.activity.activity, RequestHelper.addAuthToken(this.activity.context, bean.action_url));
                }
            }
            this.activity.reportRecommendClick(bean);
        } else if (bean.item_type.equals("book_sheet")) {
            BookListActivity.start(this.activity.activity, bean.item_id, "70007");
        } else if (bean.item_type.equals("book_detail")) {
            BookDetailActivity.start(this.activity.activity, bean.item_id, bean.rec_id);
        } else {
            // Any other item type becomes a new keyword search from page 1, using the item title.
            this.activity.page = 1;
            this.activity.keyword = bean.item_title;
            this.activity.search();
        }
        //统计数据埋点监听key:新版搜索排行榜
        try {
            // The click is reported for every item type, with the item's position appended to the
            // -1.1. location, so position 3 gives -1.1.3. A null item_id is sent as an empty
            // string.
            JSONObject eventData = new JSONObject();
            eventData.put("project", "wlnovel");
            eventData.put("table", bean.item_kind);
            eventData.put("id", bean.item_id);
            eventData.put("md", "70007");
            PeacockEventReporter.reportSimpleClickWithData("70007", bean.item_id == null ? "" : bean.item_id, "-1.1." + position,
                    String.format("{\"hotword_id\":%1s}", bean.item_id == null ? "" : bean.item_id), eventData.toString());
        } catch (Exception ignored) {
            // Reporting errors are only logged, so the navigation already started is unaffected.
            ignored.printStackTrace();
        }
    }
}
