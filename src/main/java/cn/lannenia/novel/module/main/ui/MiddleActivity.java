/*
 * Takes the deep-link payload that the LinkedME SDK delivers as intent extras and forwards its
 * "action" control parameter. A logged-in user is sent to MainActivity with the action as the
 * "schemeUrl" extra. Anyone else is sent to SplashActivity with the action parsed as the intent
 * data. The SDK session parameters are cleared whenever link properties arrived, and the activity
 * finishes in every case without showing any UI.
 */
package cn.lannenia.novel.module.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.lannenia.novel.utils.UserUtils;

import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.util.LinkProperties;

/**
 * Thin linkedme routing activity — redirects into MainActivity or SplashActivity.
 */
public class MiddleActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
        LMUniversalObject universalObject = getIntent().getParcelableExtra("lmUniversalObject");
        if (linkProperties != null) {
            // 获取自定义参数
            String action = linkProperties.getControlParams().get("action");
            // A missing or empty action opens nothing, but the session parameters below are still
            // cleared.
            if (action != null && !"".equals(action)) {
                if (UserUtils.isLoggedIn(getApplicationContext())) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("schemeUrl", action);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, SplashActivity.class);
                    intent.setData(Uri.parse(action));
                    startActivity(intent);
                }
            }
            // 重置linkProperty
            LinkedME.getInstance().clearSessionParams();
        }
        // This runs on every path, including when no link properties were passed, so this routing
        // screen never stays on the back stack.
        finish();
    }
}
