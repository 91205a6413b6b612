/*
 * Opens the URL passed as the "url" extra. SchemeLinkHandler first tries to route it to a native
 * screen. If no native screen takes it, the user's token is appended and the page opens in
 * WebViewActivity. The activity finishes on every path.
 */
package cn.lannenia.novel.module.main.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;

/**
 * SchemeActivity处理通用的url打开协议
 */
public class SchemeActivity extends EFragmentActivity {

    private Activity hostActivity;
    private Context appContext;
    private String schemeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        appContext = getApplicationContext();
        schemeUrl = getIntent().getStringExtra("url");
        // With no URL there is nothing to route, so the activity closes at once and nothing is
        // started.
        if (TextUtils.isEmpty(schemeUrl)) {
            finish();
            return;
        }
        // 判断是否可以直接跳转到内部原生页面
        boolean goneNative = SchemeLinkHandler.openSchemeLink(hostActivity, schemeUrl);
        if (goneNative) {
            // 如果已经正确的跳转到原生页面，则关闭此页面
            finish();
        } else {
            // 跳转到H5
            String url = ApiClient.appendToken(appContext, schemeUrl);
            // openUrl asks SchemeLinkHandler again, this time with the token-appended URL, before
            // it starts the web page.
            WebViewActivity.openUrl(hostActivity, url);
            finish();
        }
    }
}
