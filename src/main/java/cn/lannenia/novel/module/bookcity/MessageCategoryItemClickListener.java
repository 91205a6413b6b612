/*
 * Handles taps on message rows: skips red packets that cannot be claimed, opens the item's
 * action_url, and reports a click event.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.bean.MessageChildBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

class MessageCategoryItemClickListener extends OnItemClickListener {

    final MessageCategoryActivity activity;

    MessageCategoryItemClickListener(MessageCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        MessageChildBean item = (MessageChildBean)adapter.getItem(position);
        //红包消息只有在可领取时才响应点击
        if(item.biz_type==11&&item.available!=1){
            return;
        }
        // When the scheme handler returns false, the URL goes through RequestHelper.addAuthToken
        // and opens in the web view.
        if (!UrlSchemeHandler.handleSchemeUrl(activity.activity, item.action_url)) {
            WebViewActivity.start(activity.activity, RequestHelper.addAuthToken(activity.context, item.action_url));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message_id", "" + item.id);
            // The activity's type picks the page code, 0 giving -101 and any other value -102, and
            // the position is appended, so a tap on row 3 sends -1.1.3.
            PeacockEventReporter.reportSimpleClick("70010", this.activity.type == 0 ? "-101" : "-102", "-1.1." + position, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
