/*
 * Shows a translucent popup that asks the user to bind a phone number, and reports its views and
 * clicks to the stats logger. The constructor inflates the layout and wires both buttons, so the
 * dialog is ready before show() is called. show() displays and styles the window only while the
 * host activity is not finishing, then logs view events tagged with the constructor's type. The
 * confirm button starts an activity by intent action, the cancel button only closes, and both log
 * a click before dismissing.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.lannenia.novel.netpluginlibrary.StatManager;

import org.json.JSONObject;

public class BindPhoneNumberDialog extends Dialog {

	Activity mActivity;
	private Context ctx;

	private TextView tv_cancle;
	private TextView tv_sure;

	private int type = 0;

	public BindPhoneNumberDialog(Activity context,int type) {
		super(context, R.style.Theme_Translucent);

		mActivity = context;

		ctx = context.getApplicationContext();

		setContentView(R.layout.dialog_bind_phone);

		this.type = type;

		initView();
	}

	@Override
	public void show() {
		// Display is skipped while the activity is finishing, yet the view events below are logged
		// in either case.
		if(!mActivity.isFinishing()){
			super.show();
			windowDeploy();
			setCanceledOnTouchOutside(true);
		}
		try {
			JSONObject jsonObject = new JSONObject();
			// type is turned into a string, so source_id is always a JSON string, e.g. type 3
			// becomes "3".
			jsonObject.put("source_id",""+type);
			StatManager.getInstance().getEventLogger().onViewEvent("70014","-1002","",jsonObject.toString());
		}catch (Exception e){
			e.printStackTrace();
		}
		StatManager.getInstance().getEventLogger().onViewEvent("70014","-1003","","");
		StatManager.getInstance().getEventLogger().onViewEvent("70014","-1004","","");

	}

	private void windowDeploy() {
		Window window = getWindow();

		// 对话框动画
		window.setWindowAnimations(R.style.dialogWindowAnim);

		// 对话框的左上角坐标
		WindowManager.LayoutParams wl = window.getAttributes();
		// Runs after super.show(), so the animation and these attributes apply to the window
		// already on screen.
		wl.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		wl.gravity = Gravity.CENTER;
		// 对话框的坐标和尺寸
		window.setAttributes(wl);
	}

	private void initView(){
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_sure = (TextView) findViewById(R.id.tv_sure);


		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatManager.getInstance().getEventLogger().onClickEvent("70014", "-1003", "", "");
				dismiss();
			}
		});


		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target is found only through this action string, so startActivity throws
				// ActivityNotFoundException if no installed component declares that action.
				Intent intent = new Intent("cn.lannenia.novel.module.mine.BindPhoneActivity");
				if(mActivity != null){
					mActivity.startActivity(intent);
				}

				StatManager.getInstance().getEventLogger().onClickEvent("70014", "-1004", "", "");
				dismiss();
			}
		});
	}
}
