/*
 * Handles a deep link delivered by LinkedME. It forwards the link's action to the main screen or
 * the splash screen depending on login state, then closes itself at once. It never sets content of
 * its own.
 */
package cn.lannenia.novel.module;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import cn.lannenia.novel.MainActivity;
import cn.lannenia.novel.util.LoginChecker;

import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.util.LinkProperties;

public class MiddleActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(LinkedME.TAG, "onCreate: MiddleActivity is called.");
        //获取传递过来的值
        LinkProperties properties = getIntent().getParcelableExtra("lmLinkProperties");
        LMUniversalObject linkData = getIntent().getParcelableExtra("lmUniversalObject");
        if (properties != null) {
            String action = properties.getControlParams().get("action");
            // A missing or empty action starts nothing.
            if (action != null && !"".equals(action)) {
                if (LoginChecker.isLoggedIn(getApplicationContext())) {
                    // A logged-in user goes straight to MainActivity with the action in the
                    // "schemeUrl" extra. Otherwise SplashActivity receives the action as the
                    // intent's data URI.
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("schemeUrl", action);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, SplashActivity.class);
                    intent.setData(Uri.parse(action));
                    startActivity(intent);
                }
            }
            // Cleared whenever link properties arrived, including when the action was empty or
            // missing.
            LinkedME.getInstance().clearSessionParams();
        }
        if (linkData != null) {
            // 打印链接参数
            Log.i("LinkedME-Demo", "title " + linkData.getTitle());
            Log.i("LinkedME-Demo", "control " + (properties != null ? properties.getControlParams() : null));
            Log.i("ContentMetaData", "metadata " + linkData.getMetadata());
        }
        // Finishes on every path, whether or not another activity was started.
        finish();
    }
}
