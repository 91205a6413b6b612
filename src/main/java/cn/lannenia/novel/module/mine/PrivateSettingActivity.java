/*
 * Shows the on or off state of two settings and sends the user to the system settings screen to
 * change them. onCreate binds the back button and the two rows, and both rows open settings
 * through NetworkUtils. onResume rereads both states each time the screen comes back, so a change
 * made in settings shows on return.
 */
package cn.lannenia.novel.module.mine;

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
import cn.lannenia.novel.basecomponent.common.NetworkUtils;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;

/**
 * @Description: 隐私设置详情
 */
public class PrivateSettingActivity extends EFragmentActivity implements View.OnClickListener {

    private ImageView backButton;
    private RelativeLayout firstItemLayout,secondItemLayout;
    private TextView firstStatusText,secondStatusText;
    private Activity activity;
    private Context context;

    private void initView() {
        backButton = findViewById(R.id.imageView_bookSelf_back);
        backButton.setOnClickListener(this);
        firstItemLayout = findViewById(R.id.layout_first_item);
        firstItemLayout.setOnClickListener(this);
        secondItemLayout = findViewById(R.id.layout_second_item);
        secondItemLayout.setOnClickListener(this);
        firstStatusText = findViewById(R.id.tv_first_status);
        secondStatusText = findViewById(R.id.tv_second_status);
    }

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,PrivateSettingActivity.class));
    }

    /**
     * Returns opaque black, parsed from a hex string on each call.
     */
    public int getDefaultStatusBarColor() {
        return Color.parseColor("#000000");
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.imageView_bookSelf_back){
            //返回
            onBackPressed();
        }else if (v.getId()==R.id.layout_first_item){
            // Both rows make the same call; they differ only in which status text shows their
            // state.
            NetworkUtils.openSettings(context);
        }else if (v.getId()==R.id.layout_second_item){
            NetworkUtils.openSettings(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_setting);
        activity = this;
        context = getApplicationContext();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first check is given the application context and the second the activity. Each label
        // reads 已开启 when the setting is enabled and 去开启 otherwise.
        if (NetworkUtils.isFirstSettingEnabled(context)){
            firstStatusText.setText("已开启");
        }else {
            firstStatusText.setText("去开启");
        }

        if (NetworkUtils.isSecondSettingEnabled(activity)){
            secondStatusText.setText("已开启");
        }else {
            secondStatusText.setText("去开启");
        }
    }
}
