/*
 * Shows a translucent guide overlay whose panel is picked by the type given at construction: 1
 * shows the first panel, 2 the second, and any other value leaves both at their layout visibility.
 * Tapping either panel dismisses the dialog, and show() displays and styles the window only while
 * the host activity is not finishing.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.R;

public class GuideDialog extends Dialog {

	private Activity mActivity;
	private Context ctx;
	private int type = 0;

	private RelativeLayout rl_guide_1;
	private RelativeLayout rl_guide_2;

	public GuideDialog(Activity context, int type) {
		super(context, R.style.Theme_Translucent);

		mActivity = context;

		ctx = context.getApplicationContext();

		setContentView(R.layout.dialog_guide);

		this.type = type;

		initView();
	}

	private void initView() {
		rl_guide_1 = (RelativeLayout) findViewById(R.id.rl_guide_1);
		rl_guide_2 = (RelativeLayout) findViewById(R.id.rl_guide_2);

		switch (type) {
			case 1:
				rl_guide_1.setVisibility(View.VISIBLE);
				break;
			case 2:
				rl_guide_2.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}

		// Both panels dismiss on tap whatever the type, so whichever one is visible closes the
		// guide.
		rl_guide_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		rl_guide_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}


	@Override
	public void show() {
		if (!mActivity.isFinishing()) {
			super.show();
			windowDeploy();
			setCanceledOnTouchOutside(true);
		}
	}

	private void windowDeploy() {
		Window window = getWindow();

		// 对话框动画
		window.setWindowAnimations(R.style.dialogWindowAnim);

		// 对话框的左上角坐标
		WindowManager.LayoutParams wl = window.getAttributes();
		// Same placement as the other dialogs: centered gravity with y set to the display height,
		// applied after super.show().
		wl.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		wl.gravity = Gravity.CENTER;
		// 对话框的坐标和尺寸
		window.setAttributes(wl);
	}
}
