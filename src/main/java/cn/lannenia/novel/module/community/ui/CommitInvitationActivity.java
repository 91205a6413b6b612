/*
 * Offers a text box for writing a post about a book and publishes it through CommunityApi.
 * onCreate reads itemId and tagId from the Intent, then checkLocateTime binds the views and
 * attaches a watcher that keeps a character counter and turns the send button on or off. A send
 * click checks login and non-empty text, disables the button and calls publishPost. On success it
 * shows a toast and, 500 ms later, posts an InvitationRefreshBean on EventBus and closes the
 * screen; on failure it re-enables the button and shows the server message or a fallback.
 */
package cn.lannenia.novel.module.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.api.CommunityApi;
import cn.lannenia.novel.module.reader.LoginChecker;
import cn.lannenia.novel.netunit.eventbean.InvitationRefreshBean;

import org.greenrobot.eventbus.EventBus;

public class CommitInvitationActivity extends EFragmentActivity implements View.OnClickListener {
//+评论 + 发贴页面

    private ImageView backView;
    private TextView sendView, countText;//countText统计字数

    private EditText contentInput;

    private Context appContext;
    private String itemId, tagId;
    /**
     * Created together with the activity, so the Runnables it posts run on the thread that built
     * the activity.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_commit_invitation);

        itemId = getIntent().getStringExtra("itemId");
        getIntent().getStringExtra("itemType");
        tagId = getIntent().getStringExtra("tagId");

        // Despite its name, this binds the views and installs the text watcher, so it must run
        // after setContentView.
        checkLocateTime();

        StatisticTracker.trackPageView("70008", "-7", "", "");
    }

    private void checkLocateTime() {
        backView = (ImageView) findViewById(R.id.iv_return);
        backView.setOnClickListener(this);
        sendView = (TextView) findViewById(R.id.tv_send);
        sendView.setOnClickListener(this);
        // Send starts out unclickable, and only the watcher makes it clickable once text exists.
        sendView.setClickable(false);

        contentInput = (EditText) findViewById(R.id.et_content_input);
        countText = (TextView) findViewById(R.id.tv_input_count);

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change rewrites the counter; for example, 57 characters show 57/200字.
                if (s != null) {

                    countText.setText(s.length() + "/200字");
                    // At 200 or more characters the counter turns red and a toast appears on every
                    // further change; this code does not cut the text itself.
                    if (s.length() >= 200) {
                        countText.setTextColor(appContext.getResources().getColor(R.color.tv_input_count_red));
                        ToastUtils.showToast(appContext, "最多输入200个字");
                    } else {
                        countText.setTextColor(appContext.getResources().getColor(R.color.txt_black_9));
                    }

                    // Clickability and background switch together, so an empty box always shows
                    // the grey style and ignores taps.
                    if (s.length() != 0) {
                        sendView.setBackground(appContext.getResources().getDrawable(R.drawable.bg_search));
                        sendView.setClickable(true);
                    } else {
                        sendView.setBackground(appContext.getResources().getDrawable(R.drawable.bg_view_round_orange_grey_light_corner_4dp));
                        sendView.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                onBackPressed();
                break;
            case R.id.tv_send:
                // When checkLogin returns false nothing is sent, but the click is still tracked
                // below.
                if (LoginChecker.checkLogin()) {
                    String mContent = contentInput.getText().toString();
                    // Empty content returns early, which also skips the click tracking.
                    if (TextUtils.isEmpty(mContent)) {
                        ToastUtils.showToast(appContext, "内容不能为空");
                        return;
                    } else {
                        // setEnabled is separate from the clickable flag the watcher toggles; it
                        // blocks repeat sends until onError turns it back on.
                        sendView.setEnabled(false);
                        publishPost(mContent, itemId, "book", tagId, "");//目前此页面都是像书籍添加评论
                    }
                }

                StatisticTracker.trackClick("70008", "-1083", "", "");
                break;
            default:
        }
    }

    public static void start(Activity activity, String itemId, String itemType, String tagId) {
        Intent it = new Intent(activity, CommitInvitationActivity.class);
        it.putExtra("itemId", itemId);
        it.putExtra("itemType", itemType);
        it.putExtra("tagId", tagId);
        activity.startActivity(it);
    }

    /**
     * The parameters go to the API as given; the send button always passes "book" as itemType and
     * an empty images string.
     */
    public void publishPost(String content, String itemId, String itemType, String tagId, String images) {
        CommunityApi.publishPost(appContext, content, itemId, itemType, tagId, images, new Callback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(appContext, "发表帖子成功");
                // The refresh event and finish run together 500 ms after success, and the send
                // button stays disabled in between.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new InvitationRefreshBean());
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onError(Object data) {
                // Re-enabling first lets the user retry after any error.
                sendView.setEnabled(true);
                ApiResult mInfoBean = (ApiResult) data;
                if (mInfoBean != null && mInfoBean.desc != null) {
                    ToastUtils.showToast(appContext, mInfoBean.desc);
                } else {
                    ToastUtils.showToast(appContext, "网络出错，请重试");
                }
            }

            @Override
            public void onComplete(Object data) {

            }
        });
    }

}
