/*
 * Opens the recommendation tapped on NodataRecomentActivity and reports the tap. item_type picks
 * the target: "book_detail" opens the book page with its rec_id, "book_sheet" opens a book list,
 * and "custom" tries the scheme handler first. If that fails, it falls back to a web page whose
 * action_url has an auth token added. Any other type opens nothing, but the click report below is
 * built for every tap whatever the type.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONObject;

class NodataRecomentItemClickListener extends OnItemClickListener {
    final NodataRecomentActivity activity;

    NodataRecomentItemClickListener(NodataRecomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter basequickadapter, View view, int i) {
        // The item is read from the adapter by position, so the position must fall inside the
        // adapter's data.
        ShelfRecommentBean.ShelfRecommentBeans shelfrecommentbeans = (ShelfRecommentBean.ShelfRecommentBeans)basequickadapter.getItem(i);
        if (shelfrecommentbeans.item_type.equals("book_detail"))
        {
            BookDetailActivity.launchWithRec(activity.activity, shelfrecommentbeans.item_id, shelfrecommentbeans.rec_id);
        } else
        {
            if (shelfrecommentbeans.item_type.equals("book_sheet"))
            {
                BookListActivity.start(activity.activity, shelfrecommentbeans.item_id, "");
            } else
            if (shelfrecommentbeans.item_type.equals("custom"))
            {
                // The web fallback runs only when handleSchemeUrlWithRecId returns false and
                // action_url is not null.
                if (!UrlSchemeHandler.handleSchemeUrlWithRecId(activity.activity, shelfrecommentbeans.action_url, shelfrecommentbeans.rec_id) && shelfrecommentbeans != null && shelfrecommentbeans.action_url != null)
                {
                    String url = RequestHelper.addAuthToken(activity.context, shelfrecommentbeans.action_url);
                    WebViewActivity.start(activity.activity, url);
                }
                // For "custom" items this report is sent whether the scheme handler or the web
                // page took the link.
                activity.reportRecClick(shelfrecommentbeans, "book_detail_rec");
            }
        }
        try
        {
            // Extra data for the report: table carries item_kind, id carries item_id and md
            // carries the activity's module.
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("project", "wlnovel");
            jsonobject.put("table", shelfrecommentbeans.item_kind);
            jsonobject.put("id", shelfrecommentbeans.item_id);
            jsonobject.put("md", activity.module);
            // Position prefix depends on the item kind of the page
            String position = !TextUtils.isEmpty(activity.itemKind) ? "audio".equals(activity.itemKind) ? "-1." : "-4." : "-1.";

            // The position string is the prefix plus the adapter position. With itemKind "audio"
            // and position 2 it is "-1.2", with another non-empty kind it is "-4.2", and with an
            // empty or null kind it is "-1.2". A null item_id becomes an empty string in both the
            // id and the novel_id data.
            PeacockEventReporter.reportSimpleClickWithData(activity.module, shelfrecommentbeans.item_id == null ? "" : shelfrecommentbeans.item_id, position + i, String.format("{\"novel_id\":%1s}", new Object[] {
                    shelfrecommentbeans.item_id == null ? "" : shelfrecommentbeans.item_id
            }), jsonobject.toString());
        }
        catch(Exception exception)
        {
            // Failures while building or sending the report are only printed. Navigation has
            // already run above, so it is not undone.
            exception.printStackTrace();
        }
    }
}
