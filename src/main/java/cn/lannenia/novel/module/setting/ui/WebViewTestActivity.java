/*
 * Debug screen that opens whatever URL is typed into the edit box in WebViewActivity, with the
 * title text acting as a back button.
 */
package cn.lannenia.novel.module.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;

public class WebViewTestActivity extends EFragmentActivity {
	private TextView backView;
	private EditText urlEdit;
	private TextView jumpView;

	private Activity activity;

	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle indexBundle) {
		super.onCreate(indexBundle);

		activity = this;
		this.getApplicationContext();

		setContentView(R.layout.activity_testwebview);
		// The title view doubles as the back button.
		backView = (TextView) findViewById(R.id.tv_title);

		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		urlEdit = (EditText) findViewById(R.id.edit_url);

		jumpView = (TextView) findViewById(R.id.tv_jump);
		jumpView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The text is passed on exactly as typed, with no check of its form; an empty box
				// does nothing.
				if (!TextUtils.isEmpty(urlEdit.getText().toString())) {
					WebViewActivity.openUrl(activity, urlEdit.getText().toString());
				}
			}
		});
	}

	/**
	 * Activity 启动
	 */
	public static void start(Activity context) {
		// Opens this screen from the given activity with no extras.
		Intent intent = new Intent(context, WebViewTestActivity.class);
		context.startActivity(intent);
	}
}
