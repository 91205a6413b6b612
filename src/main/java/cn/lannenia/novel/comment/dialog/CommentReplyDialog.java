/*
 * Shows a bottom reply panel for a comment. The panel holds the quoted text, an avatar loaded from
 * avatarUrl, a day/night mode button, and an input whose send button turns red and clickable once
 * text is entered. Use the five-argument constructor: show and bindViews read activity, context,
 * the quote, the type and the reply name, which only that constructor sets. onCreate inflates the
 * layout and binds the views. show does nothing for a finishing activity; otherwise it applies the
 * window layout after the super call. Sending requires login and at least 5 characters before
 * submitReply runs.
 */
package cn.lannenia.novel.comment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.reader.LoginChecker;

public class CommentReplyDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView sendView;
    private TextView faceView;
    private TextView moreView;
    private TextView modeView;
    private EditText inputView;
    private TextView countView;
    private TextView quoteView;

    private String quoteText;
    private String avatarUrl;
    private CustomETImageView avatarView;
    private Activity activity;
    private Context context;

    private int type;//日夜间模式
    // 输入框提示中回复的对象
    private String replyName;

    /**
     * Anchors the window to the bottom at full width and content height, with the panel animation.
     * show calls it after super.show() on every display.
     */
    public void applyWindowLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        window.setWindowAnimations(R.style.DialogPanelAnimation);
        //设置对话框大小
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(true);
    }

    /**
     * Sets only the theme. activity, context and the quote fields stay null, so show and bindViews
     * need the other constructor.
     */
    public CommentReplyDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }


    /***************
     * @param avatarUrl  头像
     * @param quoteText  引用内容
     * @param type       日夜间模式
     * @param context
     */
    public CommentReplyDialog(Activity context, String quoteText, String avatarUrl, int type, String name) {
        // Delegates to the theme constructor with the reply theme, then stores the values that
        // bindViews reads when the dialog is created.
        this(context, R.style.CommentReplyDialogTheme);
        this.activity = context;
        this.quoteText = quoteText;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.context = context;
        this.replyName = name;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reply);
        bindViews();
    }

    @Override
    public void show() {
        // A finishing activity can't host a new window, so in that case the dialog is not shown
        // and its window is left untouched.
        if (!activity.isFinishing()) {
            super.show();
            applyWindowLayout();
            setCanceledOnTouchOutside(true);
        }
    }


    /**
     * Runs from onCreate, so the quote, avatar URL, mode type and reply name must already be set.
     */
    private void bindViews() {
        titleView = findViewById(R.id.view_reply_title);
        titleView.setText(quoteText);
        avatarView = findViewById(R.id.iv_comment_icon);
        avatarView.setImageShape(ETImageView.ImageShape.CIRCLE);
        avatarView.loadImage(avatarUrl, R.drawable.icon_default_head);
        sendView = findViewById(R.id.view_send);
        sendView.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this must follow it. Send stays disabled
        // until the text watcher sees input.
        sendView.setClickable(false);
        faceView = findViewById(R.id.view_face);
        faceView.setOnClickListener(this);
        moreView = findViewById(R.id.view_more);
        moreView.setOnClickListener(this);
        modeView = findViewById(R.id.view_mode);
        modeView.setOnClickListener(this);
        Drawable drawable;
        // type 1 shows the day icon with deep pink text; any other value shows the night icon with
        // gray text. updateModeStyle uses the same mapping.
        if (type == 1) {
            drawable = activity.getResources().getDrawable(R.drawable.mode_day);
            modeView.setTextColor(activity.getResources().getColor(R.color.color_deeppink));
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.mode_nights);
            modeView.setTextColor(activity.getResources().getColor(R.color.color_505050));
        }
        modeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        inputView = (EditText) findViewById(R.id.view_input);
        // With no reply name the hint is just 回复@ followed by nothing.
        inputView.setHint("回复@" + (TextUtils.isEmpty(replyName) ? "" : replyName));
        countView = (TextView) findViewById(R.id.view_count);
        quoteView = (TextView) findViewById(R.id.et_reply);
        quoteView = (TextView) findViewById(R.id.et_reply);
        if (!TextUtils.isEmpty(quoteText)) {
            // trim() only strips characters up to U+0020, so ideographic spaces are turned into
            // ASCII spaces first. Example: two U+3000 spaces before the text are removed by the
            // trim below.
            quoteText = quoteText.replace('\u3000', ' ');
        }
        // A null quote shows only the 引用： label.
        quoteView.setText("引用：" + (quoteText == null ? "" : quoteText.trim()));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Runs on every edit: any text enables send with the red background, and empty
                    // input disables it with the gray one.
                    if (s.length() > 0) {
                        sendView.setBackground(context.getResources().getDrawable(R.drawable.comment_editvalue_red));
                        sendView.setClickable(true);
                    } else {
                        sendView.setBackground(context.getResources().getDrawable(R.drawable.comment_editvalue_gray));
                        sendView.setClickable(false);
                    }
                    // Example: 12 characters show 12/200字. Every change that leaves 200 or more
                    // turns the counter deep pink and shows a toast again.
                    countView.setText(s.length() + "/200字");
                    if (s.length() >= 200) {
                        countView.setTextColor(activity.getResources().getColor(R.color.color_deeppink));
                        ToastUtils.show(activity, "最多输入200个字");
                    } else {
                        countView.setTextColor(activity.getResources().getColor(R.color.color_505050));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_send:
                // When the user is not logged in, the tap does nothing in this method.
                if (LoginChecker.isLoggedIn()) {
                    String content = inputView.getText().toString();
                    // Example: 4 characters only show the length toast; 5 or more pass the input
                    // text to submitReply.
                    if (!TextUtils.isEmpty(content) && content.length() >= 5)
                        submitReply(inputView.getText().toString());
                    else
                        ToastUtils.show(activity, "评论内容至少5个字,最多200字");
                }
                break;
            case R.id.view_face:
                insertFace();
                break;
            case R.id.view_more:
                openMore();
                break;
            case R.id.view_mode:
                switchMode();
                break;
            case R.id.view_close:
                dismiss();
                break;
        }
    }

    /**
     * Restyles the mode button for a new type after creation, with the same mapping as bindViews.
     * It uses modeView, so call it only after onCreate.
     */
    public void updateModeStyle(int type) {
        Drawable drawable;
        if (type == 1) {
            drawable = activity.getResources().getDrawable(R.drawable.mode_day);
            modeView.setTextColor(activity.getResources().getColor(R.color.color_deeppink));
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.mode_nights);
            modeView.setTextColor(activity.getResources().getColor(R.color.color_505050));
        }
        modeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    public void openMore() {
        throw null;
    }

    public void submitReply(String content) {
        throw null;
    }

    public void switchMode() {
        throw null;
    }

    public void insertFace() {
        throw null;
    }
}
