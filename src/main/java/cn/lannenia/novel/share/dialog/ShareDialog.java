/*
 * Share sheet offering two ShareDialog2 routes and a copy-to-clipboard option. The constructor
 * stores the share data and styles the window. onCreate inflates the layout at full screen width
 * and wires click handlers, and every click first dismisses this dialog before acting on the
 * tapped item. show does nothing for a finishing activity, and dismiss detaches from EventBus when
 * the registered flag is set.
 */
package cn.lannenia.novel.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {

    public static String trans;
    public LinearLayout ll_copy2clip;
    public LinearLayout ll_WeiXin_py;
    public LinearLayout ll_WeiXin_pyq;
    public TextView tv_cancel;
    private boolean registered = false;
    private Context context;
    private String url;
    private String title;
    private String author;
    private String content;
    private Activity activity;
    private String source;

    public ShareDialog(Activity activity, String url, String content, String title, String author, String source) {
        super(activity, R.style.jzvd_style_dialog_brightness);
        // The application context is used for inflating and for screen metrics. The activity is
        // kept for system services, finishing checks and launching ShareDialog2.
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.author = author;
        this.content = content;
        this.source = source;
        // Runs in the constructor because requestWindowFeature must come before any content is
        // set, and onCreate sets the content later.
        setupWindow();
        // Counted on construction, before the dialog is shown.
        StatisticTracker.trackView("70006", "-1009", "", "");
    }

    private void initViews() {

        LinearLayout llContainer = findViewById(R.id.out_container);
        ll_copy2clip = findViewById(R.id.ll_copy2clip);
        ll_WeiXin_py = findViewById(R.id.ll_weixin_py);
        ll_WeiXin_pyq = findViewById(R.id.ll_weixin_pyq);
        tv_cancel = findViewById(R.id.tv_cancel);
        ll_copy2clip.setOnClickListener(this);
        ll_WeiXin_py.setOnClickListener(this);
        ll_WeiXin_pyq.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // The outer and inner containers also route to onClick, where they reach the default case
        // after dismiss, so tapping them just closes the sheet.
        llContainer.setOnClickListener(this);
        RelativeLayout rlContainer = findViewById(R.id.inner_container);
        rlContainer.setOnClickListener(this);
    }

    /**
     * 窗口样式
     */
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void unregister() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    @Override
    public void dismiss() {
        unregister();
        // Skips the framework dismiss when the dialog is not showing, so a second call only
        // re-checks the EventBus flag.
        if (isShowing())
            super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs first for every view, so the sheet closes even when the chosen action is
        // skipped.
        dismiss();
        switch (v.getId()) {
            case R.id.ll_weixin_py:
                // This route needs all four text fields to be non-null, while the ll_weixin_pyq
                // route below opens ShareDialog2 without that check. The int argument, 0 here and
                // 1 below, is what tells the two routes apart.
                if (url != null && author != null && title != null && content != null) {
                    if (!activity.isFinishing()) {
                        ShareDialog2 dialog = new ShareDialog2(activity, url, author, title, content, 0, source);
                        dialog.show();
                    }
                }
                // The event is recorded even when no dialog was opened.
                StatisticTracker.trackView("70006", "-1010", "", "");
                break;
            case R.id.ll_weixin_pyq:
                if (!activity.isFinishing()) {
                    ShareDialog2 momentsDialog = new ShareDialog2(activity, url, author, title, content, 1, source);
                    momentsDialog.show();
                }
                StatisticTracker.trackView("70006", "-1011", "", "");
                break;
            case R.id.ll_copy2clip:
                if (!TextUtils.isEmpty(url)) {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (content != null) {
                        // Carriage returns are dropped and newlines become spaces before <br><br>
                        // pairs are removed. The result is then cut to 50 characters plus "...",
                        // so a 120-character text keeps its first 50.
                        String text = content.replaceAll("\r", "").replaceAll("\n", " ").replaceAll("<br><br>", "");
                        String xxx = text.length() > 50 ? text.substring(0, 50) + "..." : text;
                        // The clipboard text is the title in 《》, then the excerpt, then the url on
                        // its own line.
                        cm.setText("《" + title + "》\n" + xxx + "\n点击阅读:" + url);
                        ToastUtils.show(activity.getApplicationContext(), "分享内容已经复制到剪贴板\n长按粘贴到输入框");
                    }
                }
                StatisticTracker.trackView("70006", "-1012", "", "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_share_v2, null);
        setCancelable(true);

        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = outMetrics.widthPixels;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(view);
        // The inflated view is wrapped in a vertical LinearLayout and set with the screen width,
        // so the sheet spans the display width while its height follows the content.
        setContentView(layout, new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must follow setContentView so that findViewById can find the views.
        initViews();
    }

    @Override
    public void show() {
        if (!activity.isFinishing()) {
            super.show();
            // Set only after a successful show; for a finishing activity the dialog stays unshown.
            setCanceledOnTouchOutside(true);
        }
    }
}
