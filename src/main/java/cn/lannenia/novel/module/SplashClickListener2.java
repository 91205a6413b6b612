/*
 * Handles a click on the splash operation image by opening its action_url and then reporting the
 * click with the picture id.
 */
package cn.lannenia.novel.module;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.webview.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

class SplashClickListener2 implements View.OnClickListener {
    final SplashActivity activity;

    SplashClickListener2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A URL the scheme handler does not take is opened in a web view instead, after
        // RequestHelper adds an auth token.
        if (!UrlSchemeHandler.handleSchemeUrl(activity, activity.operateBeans.action_url)) {
            String url = RequestHelper.addAuthToken(activity.getApplicationContext(),activity.operateBeans.action_url);
            WebViewActivity.startWithTitle(activity, url, "", false);
        }
        // The report is sent whether or not the scheme handler took the URL; a JSONException from
        // put only prints a stack trace and skips the report.
        JSONObject map = new JSONObject();
        try {
            map.put("pic_id",activity.operateBeans.id);
            PeacockEventReporter.reportSimpleClick("70009", "-1001", "", map.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
