/*
 * Handles a tap on a recommendation grid item: opens a target chosen by item_type, then sends two
 * analytics reports. book_detail opens the book page with its rec_id, book_sheet opens a book
 * list, and custom first tries the URL scheme handler and falls back to a web view with an auth
 * token. Any other type opens nothing but is still reported.
 */
package cn.lannenia.novel.module.member;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import org.json.JSONObject;

class MemberItemClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener {
    final MemberActivity activity;

    MemberItemClickListener(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        ShelfRecommentBean.ShelfRecommentBeans item = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
        if (item.item_type.equals("book_detail")) {
            BookDetailActivity.launchWithRec(activity.activity, item.item_id, item.rec_id);

        } else if (item.item_type.equals("book_sheet")) {
            BookListActivity.launch(activity.activity, item.item_id, "");
        } else if (item.item_type.equals("custom")) {
            // A false return means the scheme handler did not consume the URL; only then, and only
            // with a non-null action_url, is the web view opened.
            if (!UrlSchemeHandler.handleSchemeUrlWithRecId(activity.activity, item.action_url, item.rec_id)) {
                if (item != null && item.action_url != null)
                    WebViewActivity.start(activity.activity, RequestHelper.addAuthToken(activity.context, item.action_url));
            }

        }
        //用于正常上报
        activity.reportClick(item);

        // The second report carries an ids object with table set to item_kind and module 70005,
        // and a position string such as "-1.1.4" for position 4; with item_id 123 the extra string
        // is {"novel_id":123}. Any exception is printed only, after navigation has already
        // happened.
        try {
            JSONObject itemIds = new JSONObject();
            itemIds.put("project", "wlnovel");
            itemIds.put("table", item.item_kind);
            itemIds.put("id", item.item_id);
            itemIds.put("md", "70005");
            String positionStr = "-1.1." + position;

            String extraStr = String.format("{\"novel_id\":%1s}", item.item_id == null ? "" : item.item_id);
            PeacockEventReporter.reportSimpleClickWithData("70005", item.item_id == null ? "" : item.item_id, positionStr, extraStr, itemIds.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
