/*
 * A test screen where the user types a URL and taps go to open it in WebViewActivity, while the
 * back label acts like the system back button.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.webview.WebViewActivity;

/**
 * WebView 测试专用入口
 */
public class WebViewTestActivity extends EFragmentActivity {

    private TextView backButton;
    private EditText urlInput;
    private TextView goButton;

    /**
     * Kept so the click listener can pass this activity to WebViewActivity.launch.
     */
    private Activity activity;

    /**
     * 启动 Activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WebViewTestActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        getApplicationContext();
        setContentView(R.layout.activity_web_test);
        backButton = findViewById(R.id.tv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the normal back handling, so tapping the label behaves like pressing back.
                onBackPressed();
            }
        });

        urlInput = findViewById(R.id.et_url);

        goButton = findViewById(R.id.tv_go);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field does nothing; any other text is passed through unchanged, without
                // checking that it is a valid URL.
                if (!TextUtils.isEmpty(urlInput.getText().toString())) {
                    WebViewActivity.launch(activity, urlInput.getText().toString());
                }
            }
        });
    }
}
