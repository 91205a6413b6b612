/*
 * Shows the app's about screen: the icon, the app's version name and a row that opens the user
 * agreement. onCreate inflates the layout, and initViews wires each clickable view to onClick,
 * which dispatches on view id. The icon also works as a hidden trigger. A rapid burst of taps is
 * counted through the clickCount and lastClickTime fields. When the burst is long enough, it opens
 * a dialog listing package, channel, version and device details, and the same text is written to
 * the log. The agreement row opens the in-app web view with the auth token added to the page
 * address.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.DeviceInfo;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.ui.CustomDialog;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.webview.WebViewActivity;

public class AboutUsActivity extends EFragmentActivity implements View.OnClickListener {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    private Activity activity;
    private Context context;
    private ImageView backButton;
    private TextView nameText, versionCodeText;
    private CustomETImageView iconView;
    private RelativeLayout protocolLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two references are kept: activity is used to build the dialog and launch screens, and
        // context holds the application context for lookups that don't need a window.
        activity = this;
        context = getApplicationContext();
        setContentView(R.layout.activity_about_us);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        iconView = (CustomETImageView) findViewById(R.id.iv_icon);
        iconView.a(ETImageView.a_2.CIRCLE);
        iconView.setAlpha(0.5f);
        iconView.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.tv_name);
        versionCodeText = (TextView) findViewById(R.id.tv_version_code);
        versionCodeText.setText(AppUtils.getVersionName(context));
        protocolLayout = (RelativeLayout) findViewById(R.id.rl_protocol);
        protocolLayout.setOnClickListener(this);
    }

    /**
     * Tap-burst state for the hidden dialog. lastClickTime marks the first tap of the current
     * burst, not the previous tap, because it only moves when a burst is reset.
     */
    int clickCount = 0;//点击次数
    long lastClickTime = 0;
    final long clickInterval = 1000;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_icon:
                long currentTime = System.currentTimeMillis();
                // A tap more than clickInterval after the burst start begins a new burst at count
                // 0; any other tap adds one. Since lastClickTime starts at 0, the first tap always
                // resets. Example: taps at 0, 150, 300, 450, 600 and 750 ms give counts 0, 1, 2,
                // 3, 4, 5, so the sixth tap opens the dialog, as long as every tap falls within
                // 1000 ms of the first.
                if (currentTime - lastClickTime > clickInterval) {
                    lastClickTime = currentTime;
                    clickCount = 0;
                } else {
                    clickCount++;
                }
                // Only a count of exactly 5 triggers the dialog, so further quick taps (6, 7, ...)
                // show nothing until a slow tap starts a new burst.
                if (clickCount == 5) {
                    //检查包
                    CustomDialog dialog = new CustomDialog(activity);
                    // Outside touches don't cancel the dialog, the left button is cleared, and the
                    // single right button is given the dialog through DialogDismissListener.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setLeftButton(null, null);
                    dialog.setRightButton("OK", new DialogDismissListener(this, dialog));
                    dialog.setTitle("Confirm Information");
                    StringBuilder stringBuilder = new StringBuilder();
                    DeviceInfo deviceInfo = new DeviceInfo(context);
                    // The text mixes live values from the context and DeviceInfo with fixed ones.
                    // The release-time string and both mode flags are constants here and are not
                    // read from any setting.
                    stringBuilder.append("Package: ")
                            .append(context.getPackageName())
                            .append("\nChannel: ")
                            .append(DeviceInfo.getChannel(context))
                            .append("\nVersionCode: ")
                            .append(deviceInfo.getVersionCode())
                            .append("\nVersionName: ")
                            .append(deviceInfo.getVersionName())
                            .append("\nOSVersion: ")
                            .append(deviceInfo.getOsVersion())
                            .append("\nBrand: ")
                            .append(deviceInfo.getDeviceModel())
                            .append("\nReleaseTime: ")
                            .append("2019/06/19")
                            .append("\nDevelopMode: ")
                            .append(false)
                            .append("\nTEST_API_MODE: ")
                            .append(false);
                    // The same text is logged before it is shown, so the details can be read from
                    // the log as well as from the dialog.
                    Logger.info("Confirm Information", stringBuilder.toString());
                    dialog.setDescription(stringBuilder.toString());
                    dialog.show();
                }
                break;
            case R.id.rl_protocol:
                WebViewActivity.start(activity, RequestHelper.addAuthToken(context, "https://static.reader.example/static/agreement"));
                break;
            default:
                break;
        }
    }
}
