/*
 * Handles taps on search results. Tapping an author row makes the author name the new keyword,
 * resets paging to 1, reruns the search on the hosting SearchActivity and logs a click with the
 * fixed id "-1008". Tapping any other row that has an action_url opens it through
 * UrlSchemeHandler, or failing that in a web view with the auth token added, then logs a click
 * with its id and a "-1.1." position. A non-author row with no action_url does nothing.
 */
package cn.lannenia.novel.module.search;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONObject;

class SearchResultClickListener extends OnItemClickListener {
    final SearchActivity searchActivity;

    SearchResultClickListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        SearchResultV2Bean.SearchResultBean item = (SearchResultV2Bean.SearchResultBean) baseQuickAdapter.getItem(i);
        if (item.search_item_type.equals("author")) {
            // The keyword and page are set before searchAllBooks is called; that call takes no
            // arguments.
            searchActivity.keyword = item.name;
            searchActivity.page = 1;
            searchActivity.searchAllBooks();
            PeacockEventReporter.reportSimpleClickWithData("70007", "-1008", "", "", "");
        } else if (item.action_url != null) {
            if (!UrlSchemeHandler.handleSchemeUrl(searchActivity.activity, item.action_url) && item != null && item.action_url != null) {
                WebViewActivity.start(searchActivity.activity, RequestHelper.addAuthToken(searchActivity.context, item.action_url));
            }
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("project", "wlnovel");
                jSONObject.put("table", item.search_item_type);
                jSONObject.put("id", item.id);
                jSONObject.put("md", "70007");
                PeacockEventReporter.reportSimpleClickWithData("70007", item.id + "", "-1.1." + i, String.format("{\"novel_id\":%1s}", item.id + ""), jSONObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
