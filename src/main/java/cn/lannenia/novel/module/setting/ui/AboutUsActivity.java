/*
 * Shows the about screen: the app version, links to legal pages opened in WebViewActivity, and a
 * hidden device-information dialog reached by tapping the logo quickly. onCreate stores the
 * activity and application context, sets the layout and status bar color, then calls
 * checkLocateTime. checkLocateTime looks up the views and registers this activity as their click
 * listener. onClick routes each tap by view id, and the logo branch keeps its tap state in
 * CLICK_COUNT and currentTime across calls.
 */
package cn.lannenia.novel.module.setting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.DeviceInfo2;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.CommonDialog;
import cn.lannenia.novel.module.main.ui.WebViewActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends EFragmentActivity implements View.OnClickListener {
    private Activity activity;
    private Context appContext;
    /**
     * Extra logo taps counted since the current tap burst began. Reaching 5 opens the info dialog.
     */
    int CLICK_COUNT = 0;
    /**
     * Time in milliseconds at which the current logo tap burst began.
     */
    long currentTime = 0;
    private RelativeLayout rl_title;
    private ImageView iv_back;
    private TextView tv_version;
    private TextView tv_privacypolicy, tv_usingagreement, tv_copyright, tv_internetsafety;//隐私政策、用户协议、版权声明、网络安全
    private CustomETImageView iv_logo;

    /**
     * Binds the title bar, back icon, logo, version label and four link labels, and sends all
     * their clicks to onClick. The version label shows V followed by the name returned by
     * ToastUtils.getVersionName.
     */
    private  void checkLocateTime(){
        rl_title = findViewById(R.id.rl_title);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
        // The title bar is pushed down by the status bar height, so it sits below the status bar
        // area.
        lp.topMargin = StatusBarUtils.getStatusBarHeight(appContext);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_logo = findViewById(R.id.iv_logo);
        iv_logo.setOnClickListener(this);
        TextView tv_name = findViewById(R.id.tv_name);
        tv_version = findViewById(R.id.tv_version);
        tv_version.setText("V" + ToastUtils.getVersionName(appContext));
        tv_privacypolicy = findViewById(R.id.tv_privacypolicy);
        tv_usingagreement = findViewById(R.id.tv_usingagreement);
        tv_copyright = findViewById(R.id.tv_copyright);
        tv_internetsafety = findViewById(R.id.tv_internetsafety);
        tv_internetsafety.setOnClickListener(this);
        tv_privacypolicy.setOnClickListener(this);
        tv_usingagreement.setOnClickListener(this);
        tv_copyright.setOnClickListener(this);
    }


    /**
     * Launcher that starts this screen from the given activity with no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_internetsafety://网络安全
                // This link opens as is. The other three pages first get a token appended by
                // ApiClient.appendToken.
                WebViewActivity.openUrl(activity, "http://www.cac.gov.cn/2012-07/29/c_133142088.htm");
                break;
            case R.id.iv_back://返回按钮
                onBackPressed();
                break;
            case R.id.tv_copyright://版权声明
                WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.reader.example/static/copyrightStatement"));
                break;
            case R.id.tv_usingagreement://用户协议
                WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.reader.example/static/userAgreement"));
                break;
            case R.id.tv_privacypolicy://隐私协议
                WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.reader.example/static/policy"));
                break;
            case R.id.iv_logo://logo
                long time = System.currentTimeMillis();
                // A tap more than one second after the burst start begins a new burst with the
                // count at 0. Each later tap within that second adds one. So the dialog opens on
                // the sixth tap within one second of the first. For example, taps at 0, 150, 300,
                // 450, 600 and 750 ms bring the count to 5. A seventh tap makes it 6 and shows
                // nothing.
                if (time - currentTime > 1000) {
                    currentTime = time;
                    CLICK_COUNT = 0;
                } else {
                    CLICK_COUNT++;
                }
                if (CLICK_COUNT == 5) {
                    CommonDialog dialog = new CommonDialog(activity);
                    dialog.setCanceledOnTouchOutside(false);
                    // With outside touches disabled and no label or handler given to the positive
                    // button, OK is the button meant to close the dialog.
                    dialog.setPositiveButton(null, null);
                    dialog.setNegativeButton("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitle("Confirm Information");
                    // The report lists the package, channel, version code and name, OS version and
                    // device model, followed by fixed build lines. It is written to the log and
                    // shown as the dialog message.
                    DeviceInfo2 deviceInfo = new DeviceInfo2(appContext);
                    StringBuilder stringBuffer = new StringBuilder();
                    stringBuffer.append("Package: ").append(appContext.getPackageName())
                            .append("\nChannel: ").append(DeviceInfo2.getChannel(appContext))
                            .append("\nVersionCode: ").append(deviceInfo.getVersionCode())
                            .append("\nVersionName: ").append(deviceInfo.getVersionName())
                            .append("\nOSVersion: ").append(deviceInfo.getOsVersion())
                            .append("\nBrand: ").append(deviceInfo.getDeviceModel())
                            .append("\nReleaseTime: ").append("2020/10/12")
                            .append("\nDevelopMode: ").append(false)
                            .append("\nTEST_API_MODE: ").append(false);
                    LogUtils.info("Confirm Information", stringBuffer.toString());
                    dialog.setMessage(stringBuffer.toString());
                    dialog.show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = this.getApplicationContext();
        setContentView(R.layout.activity_aboutus);
        // The status bar color depends on StatusBarUtils.isStatusBarLight: black when it returns
        // false, transparent otherwise.
        if (!StatusBarUtils.isStatusBarLight(this, true)) {
            StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        } else {
            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        }
        // Runs last, so the layout is inflated and appContext is set before any view is looked up.
        checkLocateTime();
    }



}
