/*
 * Shows a system-settings screen with two rows whose status labels report the results of
 * PermissionUtils.isCameraAvailable and PermissionUtils.isAllowedInActivity. Tapping either row
 * opens the app's settings page through PermissionUtils, and the back image closes the screen.
 * onCreate sets the layout, stores both contexts and then calls checkLocateTime to bind views and
 * listeners. onResume rechecks both statuses each time the screen comes to the front, so a change
 * made in the settings page shows on return.
 */
package cn.lannenia.novel.module.setting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.PermissionUtils;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;

public class SettingSystemActivity extends EFragmentActivity implements View.OnClickListener {
    private ImageView backImg;

    private RelativeLayout locateLayout;
    private RelativeLayout pushLayout;

    private TextView locateStatusText;
    private TextView pushStatusText;

    private Context appContext;
    private Activity activity;


    /**
     * Finds the views and registers this activity as their click listener; it must run after
     * setContentView, since before that findViewById returns null.
     */
    private void checkLocateTime() {
        backImg = (ImageView) findViewById(R.id.iv_left);
        backImg.setOnClickListener(this);

        pushLayout = (RelativeLayout) findViewById(R.id.location_permission_layout);
        pushLayout.setOnClickListener(this);

        locateLayout = (RelativeLayout) findViewById(R.id.usun_person_layout);
        locateLayout.setOnClickListener(this);

        pushStatusText = (TextView) findViewById(R.id.push_info_text);

        locateStatusText = (TextView) findViewById(R.id.locate_info_text);
    }

    /**
     * Activity 启动
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, SettingSystemActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            onBackPressed();
        } else if (v.getId() == R.id.location_permission_layout) {
            // Both rows lead to the same app settings page; appContext is set in onCreate before
            // any click can arrive.
            PermissionUtils.openAppSettings(appContext);
        } else if (v.getId() == R.id.usun_person_layout) {
            PermissionUtils.openAppSettings(appContext);
        }
    }

    /**
     * Activity 创建时回调
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_system);

        activity = this;
        appContext = getApplicationContext();

        checkLocateTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each label shows 已开启 when its check passes and 去开启 otherwise.
        boolean isCamera = PermissionUtils.isCameraAvailable(appContext);
        if (isCamera) {
            pushStatusText.setText("已开启");
        } else {
            pushStatusText.setText("去开启");
        }

        boolean isAllow = PermissionUtils.isAllowedInActivity(activity);
        if (isAllow) {
            locateStatusText.setText("已开启");
        } else {
            locateStatusText.setText("去开启");
        }
    }
}
