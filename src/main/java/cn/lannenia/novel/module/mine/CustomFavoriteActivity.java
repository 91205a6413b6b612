/*
 * Lets the user pick a reading preference by gender, with an optional shortcut that skips straight
 * to the main screen. The start helper passes isShowJump, which onCreate reads into showJump.
 * showJump controls whether the skip text is visible and whether the gesture view is used, and it
 * is handed on to CustomSelectActivity with the chosen gender. Each choice and the skip also send
 * a click event, and onResume reports a page view and a view event every time the screen returns
 * to the front.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;

public class CustomFavoriteActivity extends EFragmentActivity implements View.OnClickListener {

    public static void start(Activity activity, boolean isShowJump) {
        Intent intent = new Intent(activity, CustomFavoriteActivity.class);
        intent.putExtra("isShowJump", isShowJump);
        activity.startActivity(intent);
    }

    private Activity activity;
    private ImageView manButton, womanButton;
    private TextView rightText;
    private boolean showJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_favorite);
        activity = this;
        // Defaults to false when the extra is missing, which hides the skip text and keeps the
        // gesture view on.
        showJump = getIntent().getBooleanExtra("isShowJump", false);
        initViews();
    }

    private void initViews() {
        manButton = (ImageView) findViewById(R.id.iv_man);
        womanButton = (ImageView) findViewById(R.id.iv_woman);
        manButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setOnClickListener(this);
        if (showJump)
            rightText.setVisibility(View.VISIBLE);
        else
            rightText.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PeacockEventReporter.reportPageView("70009", "-3", "", "");
        PeacockEventReporter.reportSimpleView("70009", "-1004", "", "");
    }

    /**
     * Always the opposite of showJump: when the skip option is offered, the gesture view is turned
     * off.
     */
    public boolean isUseGestureView() {
        return !showJump;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_man:
                // M and W pick the gender for the next screen, and the event's sex_id is 1 for M
                // and 2 for W. %1s only sets a minimum width of one, so the value goes in
                // unchanged, e.g. {"sex_id":1}.
                CustomSelectActivity.start(activity, "M", showJump);
                PeacockEventReporter.reportSimpleClick("70009", "-1007", "",
                        String.format("{\"sex_id\":%1s}", "1"));
                break;
            case R.id.iv_woman:
                CustomSelectActivity.start(activity, "W", showJump);
                PeacockEventReporter.reportSimpleClick("70009", "-1008", "",
                        String.format("{\"sex_id\":%1s}", "2"));
                break;
            case R.id.tv_right:
                Intent intent = new Intent(activity, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the current task, so pressing back
                // from the main screen does not return to this picker.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                PeacockEventReporter.reportSimpleClick("70009", "-1009", "", "");
                break;
            default:
                break;
        }
    }
}
