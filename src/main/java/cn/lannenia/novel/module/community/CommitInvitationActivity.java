/*
 * Lets a logged-in user write a post, counted against a 200-character limit, and publish it for a
 * book item. A text watcher keeps the counter, its colour and the submit button's state in step
 * with the input. Submit sends the text through BookRequest.publishInvitation with the item type
 * fixed to book and an empty collection id. On success it waits half a second, then posts
 * CommentPostedEvent on the default EventBus and closes; on failure it re-enables submit and shows
 * the error.
 */
package cn.lannenia.novel.module.community;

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
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.data.BookRequest;
import cn.lannenia.novel.data.event.CommentPostedEvent;
import cn.lannenia.novel.module.reader.LoginHelper;

import org.greenrobot.eventbus.EventBus;

/*
 * 发表帖子
 * */
public class CommitInvitationActivity extends EFragmentActivity implements View.OnClickListener {
    private Context appContext;
    private ImageView backButton;
    private TextView submitButton;
    private EditText contentEdit;
    private TextView wordCountText;

    private String itemId;
    private String tagId;
    /**
     * Created with the activity on the main thread, so the delayed close in submitComment runs on
     * the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        setContentView(R.layout.activity_commit_invitation);
        itemId = getIntent().getStringExtra("itemId");
        // The itemType extra is read but its value is not kept; submitComment passes the fixed
        // type book instead.
        getIntent().getStringExtra("itemType");
        tagId = getIntent().getStringExtra("tagId");

        initView();

        DmpStatistics.reportView("70008", "-7", "", "");
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        // Starts out not clickable; the watcher below makes it clickable once the text is
        // non-empty.
        submitButton.setClickable(false);

        contentEdit = (EditText) findViewById(R.id.edt_content);
        wordCountText = (TextView) findViewById(R.id.tv_word_count);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    // For example, 57 characters shows 57/200字. At 200 or more the counter turns
                    // red, and the toast appears again on each further change.
                    wordCountText.setText(charSequence.length() + "/200字");
                    if (charSequence.length() >= 200) {
                        wordCountText.setTextColor(appContext.getResources().getColor(R.color.service_red));//最大超出颜色
                        ToastManager.showToast(appContext, "最多输入200个字");
                    } else {
                        wordCountText.setTextColor(appContext.getResources().getColor(R.color.app_text_color));
                    }
                    if (charSequence.length() != 0) {
                        submitButton.setBackground(appContext.getResources().getDrawable(R.drawable.selector_submit_enable));//可提交
                        submitButton.setClickable(true);
                    } else {
                        submitButton.setBackground(appContext.getResources().getDrawable(R.drawable.selector_submit_disable));//不可提交
                        submitButton.setClickable(false);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // Without login nothing is sent, but the click report below still goes out. Empty
                // text returns early and so skips that report.
                if (LoginHelper.checkLogin()) {
                    String str = contentEdit.getText().toString();
                    if (TextUtils.isEmpty(str)) {
                        ToastManager.showToast(appContext, "内容不能为空");
                        return;
                    }
                    // Disabled before the request so repeated taps cannot send the post twice.
                    // Only onFail enables it again, since success closes the screen.
                    submitButton.setEnabled(false);
                    submitComment(str, itemId, "book", tagId, "");
                }
                DmpStatistics.reportClick("70008", "-1083", "", "");
                break;
        }
    }

    /**
     * itemType is carried as an extra, but onCreate discards it.
     */
    public static void launch(Activity activity, String itemId, String itemType, String tagId) {
        Intent intent = new Intent(activity, CommitInvitationActivity.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemType", itemType);
        intent.putExtra("tagId", tagId);
        activity.startActivity(intent);
    }

    public void submitComment(String content, String item_id, String item_type, String tag_id, String collection_id) {
        BookRequest.publishInvitation(appContext, content, item_id, item_type, tag_id, collection_id, new RequestCallback2() {
            @Override
            public void onStart(Object data) {
            }

            @Override
            public void onSuccess(Object data) {
                ToastManager.showToast(appContext, "发表帖子成功");
                // The event and finish run 500 ms after the success toast, posted through handler
                // on the main thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CommentPostedEvent());
                        finish();
                    }
                }, 500L);
            }

            @Override
            public void onFail(Object data) {
                // Re-enables submit so the user can retry the same text, then prefers the server's
                // description over the generic message.
                submitButton.setEnabled(true);
                ErrorInfo error = (ErrorInfo) data;
                if (error != null && error.desc != null) {
                    ToastManager.showToast(appContext, error.desc);
                } else {
                    ToastManager.showToast(appContext, "网络出错，请重试");
                }
            }
        });
    }
}
