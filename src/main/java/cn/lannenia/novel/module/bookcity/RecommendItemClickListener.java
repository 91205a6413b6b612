/*
 * Opens the target of a tapped recommendation row and reports the click. A book_detail row opens
 * the book page, and a book_sheet row opens the book list. A custom row follows its action URL and
 * also sends a recommendation click event. Every row, whatever its type, then sends a statistics
 * click event with module 70011 and category 3.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONObject;

class RecommendItemClickListener extends OnItemClickListener {
    final RestrictionFragment fragment;

    RecommendItemClickListener(RestrictionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.chad.library.adapter.base.listener.OnItemClickListener
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShelfRecommentBean.ShelfRecommentBeans item = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
        if (item.item_type.equals("book_detail")) {
            BookDetailActivity.start(this.fragment.activity, item.item_id, item.rec_id);
        } else if (item.item_type.equals("book_sheet")) {
            BookListActivity.start(this.fragment.activity, item.item_id, "");
        } else if (item.item_type.equals("custom")) {
            // A wlnovel URL with host "chapter" opens the reader from its query parameters, and
            // other wlnovel hosts do nothing. Any other URL goes first to the scheme handler, and
            // if that declines, to a web view with an auth token added.
            Uri mUri = Uri.parse(item.action_url);
            if ("wlnovel".equals(mUri.getScheme())) {
                if (mUri.getHost() != null && mUri.getHost().equals("chapter")) {
                    ReadActivity.startWithRecId(mUri.getQueryParameter("auth_token"), mUri.getQueryParameter("bookid"), mUri.getQueryParameter("chapterid"), mUri.getQueryParameter("orderid"), this.fragment.activity, "1", item.rec_id);
                }
            } else if (!UrlSchemeHandler.handleSchemeUrlWithRecId(this.fragment.activity, item.action_url, item.rec_id) && item != null && item.action_url != null) {
                WebViewActivity.start(this.fragment.activity, RequestHelper.addAuthToken(this.fragment.context, item.action_url));
            }
            this.fragment.reportRecClick(item);
        }
        // Runs for every item type; a JSON or reporting failure is printed and the navigation
        // above has already happened.
        try {
            JSONObject object = new JSONObject();
            object.put("project", "wlnovel");
            object.put("table", item.item_kind);
            object.put("id", item.item_id);
            object.put("md", "70011");
            JSONObject categoryObject = new JSONObject();
            categoryObject.put("category_id", "3");
            categoryObject.put("novel_id", item.item_id);
            categoryObject.put("source_id", this.fragment.sourceTag);
            PeacockEventReporter.reportSimpleClickWithData("70011", item.item_id == null ? "" : item.item_id, "-1.2." + position, categoryObject.toString(), object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
