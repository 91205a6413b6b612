/*
 * Bottom-sheet dialog that offers five report reasons plus cancel for one comment and sends the
 * chosen reason to the report endpoint. onCreate inflates the layout, applies the full-width
 * bottom window, and initViews makes this dialog the click listener of every option. onClick
 * closes the dialog first and then maps the tapped view to a fixed reason text. submitReport sends
 * that text with the stored book, chapter, paragraph and comment ids, and the outcome is shown
 * only as a toast.
 */
package cn.lannenia.novel.comment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

/**
 * 段落评论举报对话框
 */

public class ReportDialog extends Dialog implements View.OnClickListener {

    private TextView insultOption;
    private TextView adOption;
    private TextView violenceOption;
    private TextView politicsOption;
    private TextView otherOption;
    private TextView cancelButton;

    /**
     * Stored separately because the toasts in submitReport run after the dialog has been
     * dismissed.
     */
    private Context context;
    private boolean cancelable;

    private String bookId;
    private String chapterId;
    private String paragraphId;
    /**
     * The comment being reported; it goes with the location ids into every report request.
     */
    private String commentId;

    public ReportDialog(Context context, boolean cancelable, String bookId, String chapterId,
                        String paragraphId, String commentId) {
        super(context, R.style.ParagraphCommentDialog);
        this.context = context;
        this.cancelable = cancelable;

        this.bookId = bookId;
        this.chapterId = chapterId;
        this.paragraphId = paragraphId;
        this.commentId = commentId;
    }

    @Override
    public void onClick(View v) {
        // Every tap, including cancel, dismisses the dialog before the reason is chosen; a view
        // that matches no id sends nothing.
        dismiss();
        if (v.getId() == R.id.report_dialog_cancel) {
            return;
        } else if (v.getId() == R.id.report_dialog_insult) {
            submitReport("辱骂他人");
        } else if (v.getId() == R.id.report_dialog_ad) {
            submitReport("营销广告");
        } else if (v.getId() == R.id.report_dialog_violence) {
            submitReport("涉黄涉暴");
        } else if (v.getId() == R.id.report_dialog_politics) {
            submitReport("涉及政治");
        } else if (v.getId() == R.id.report_dialog_other) {
            submitReport("其他原因");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comment_report_dialog);
        // Uses the flag given to the constructor, so a caller can make the dialog ignore the back
        // key.
        setCancelable(cancelable);
        // 设置宽度为屏宽, 位置靠近屏幕底部
        Window window = getWindow();
        WindowManager.LayoutParams lp;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.InputDialogAnimation);
        lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        initViews();
    }

    /**
     * Each of the six views routes its tap to onClick, which tells them apart by id.
     */
    private void initViews() {
        insultOption = (TextView) findViewById(R.id.report_dialog_insult);
        insultOption.setOnClickListener(this);
        adOption = (TextView) findViewById(R.id.report_dialog_ad);
        adOption.setOnClickListener(this);
        violenceOption = (TextView) findViewById(R.id.report_dialog_violence);
        violenceOption.setOnClickListener(this);
        politicsOption = (TextView) findViewById(R.id.report_dialog_politics);
        politicsOption.setOnClickListener(this);
        otherOption = (TextView) findViewById(R.id.report_dialog_other);
        otherOption.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.report_dialog_cancel);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Sends one request per tap, with the chosen reason text as the description.
     */
    private void submitReport(String description) {
        // 调用举报接口
        CommunityCommentApi.reportContent(context, bookId, chapterId, paragraphId, description,
                commentId, new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showToast(context, "举报成功");
                    }

                    @Override
                    public void onError(Object data) {
                        ApiResult result = (ApiResult) data;
                        // A non-empty desc from the ApiResult is shown as it is; a null result or
                        // empty desc falls back to a generic network message.
                        if (result != null && !TextUtils.isEmpty(result.desc)) {
                            ToastUtils.showToast(context, result.desc);
                        } else {
                            ToastUtils.showToast(context, "网络异常，请重试");
                        }
                    }

                    @Override
                    public void onComplete(Object data) {
                    }
                });
    }
}
