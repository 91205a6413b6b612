/*
 * Handles a tap on the operations popup image. It opens the target, closes the dialog, and reports
 * the click with the popup type.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.webview.WebViewActivity;

import org.json.JSONObject;

class OperationClickListener implements View.OnClickListener {
    final OperationImageDialog dialog;
    final String actionUrl;
    final String type;

    OperationClickListener(OperationImageDialog dialog, String actionUrl, String type) {
        this.dialog = dialog;
        this.actionUrl = actionUrl;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // The URL is first offered to the in-app scheme handler. Only if that returns false is it
        // opened in a web view, with the auth token added.
        if (!UrlSchemeHandler.handleSchemeUrl(dialog.activity, actionUrl)) {
            WebViewActivity.start(dialog.activity, RequestHelper.addAuthToken(dialog.activity, actionUrl));
        }
        // Dismissing also runs any dismiss listener set on the dialog, such as
        // PopupDismissListener.
        dialog.dismiss();
        // JSONObject.put declares JSONException. Catching it keeps a reporting failure from
        // affecting the navigation already started, e.g. type "red_packet" is sent as
        // {"type":"red_packet"}.
        try {
            JSONObject object=new JSONObject();
            object.put("type",type);
            PeacockEventReporter.reportSimpleClick("70014", "-1001", "", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
