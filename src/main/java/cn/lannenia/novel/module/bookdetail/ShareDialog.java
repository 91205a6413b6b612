/*
 * Shows a bottom sheet of share choices for a book. The choices are copying text to the clipboard,
 * two ShareImageDialog shares that differ in their last argument (0 or 1), and a share through
 * OnShareListener. The constructor inflates the layout, wires the clicks and reports a view event.
 * Every click first dismisses the sheet, then runs the chosen action and reports its own event
 * code; taps on the root, the main area or cancel only dismiss. A badge shown from
 * MessagePreferences is switched off once the listener share is used.
 */
package cn.lannenia.novel.module.bookdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.preferences.MessagePreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;
import de.greenrobot.event.EventBus;

public class ShareDialog extends Dialog implements android.view.View.OnClickListener {

    public interface OnShareListener {
        void onShare(ShareCompatBean bean);
    }

    public ShareDialog(Activity activity, String url, String description, String bookName, String shareTitle) {
        // Fields are set before setContentView and initViews because initViews reads context for
        // the badge preference, and findViewById needs the content view.
        super(activity, R.style.Theme_Translucent);
        context = activity.getApplicationContext();
        this.activity = activity;
        this.url = url;
        this.description = description;
        this.bookName = bookName;
        this.shareTitle = shareTitle;
        setContentView(R.layout.dialog_share);
        initViews();
        PeacockEventReporter.reportSimpleView("70006", "-1009", "", "");
    }

    private LinearLayout mainLayout;
    public LinearLayout copyLayout;
    public LinearLayout weixinLayout;
    public LinearLayout friendCircleLayout;
    private RelativeLayout pyLayout;
    public TextView cancelText;
    private RelativeLayout rootLayout;
    private Context context;
    private Activity activity;
    private String url;
    private String shareTitle;
    private String bookName;
    private String description;
    /**
     * shareBean and listener are set after construction. The listener share passes shareBean even
     * if it was never set.
     */
    ShareCompatBean shareBean;
    OnShareListener listener;

    private ImageView newImage;
    private boolean showNew;
    private boolean registered = false;

    public void setShareBean(ShareCompatBean bean) {
        shareBean = bean;
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    public void setDialogPosition() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // Bottom gravity anchors the sheet to the lower edge of the screen for the slide
        // animation.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initViews() {
        newImage = (ImageView) findViewById(R.id.img_new);
        showNew = MessagePreferences.getInstance(context).isDetailShare();
        if (showNew) {
            newImage.setVisibility(View.VISIBLE);
        } else {
            newImage.setVisibility(View.GONE);
        }
        mainLayout = (LinearLayout) findViewById(R.id.layout_main);
        copyLayout = (LinearLayout) findViewById(R.id.ll_copy2clip);
        weixinLayout = (LinearLayout) findViewById(R.id.ll_WeiXin_py);
        friendCircleLayout = (LinearLayout) findViewById(R.id.ll_WeiXin_pyq);
        pyLayout = (RelativeLayout) findViewById(R.id.rl_py);
        cancelText = (TextView) findViewById(R.id.tv_cancel);

        copyLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        friendCircleLayout.setOnClickListener(this);
        pyLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.linearLayout_root);
        rootLayout.setOnClickListener(this);
    }

    @Override
    public void show() {
        // A finishing activity makes show return without displaying, so no window is attached to
        // an activity that is going away.
        if(activity.isFinishing()){
            return;
        }
        super.show();
        setDialogPosition();
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // Unregistering comes first, so even a dismiss on a hidden dialog clears the EventBus
        // subscription; super.dismiss runs only while the dialog is showing.
        unregister();
        if (isShowing()) {
            super.dismiss();
        }
    }

    public void unregister() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }


    @Override
    public void onClick(View v) {
        // Dismissing before the switch closes the sheet for every tap, including views that have
        // no case of their own.
        dismiss();
        switch (v.getId()) {
            case R.id.ll_copy2clip:
                if (!TextUtils.isEmpty(url)) {
                    ClipboardManager systemService = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // When url is empty or description is null, nothing is copied and no toast
                    // appears, but the copy event is still reported.
                    if (description != null) {
                        // Carriage returns are dropped, newlines become spaces and each <br><br>
                        // pair is removed. Text over 50 characters is cut to its first 50 plus an
                        // ellipsis, so a 120-character description yields 53 characters.
                        String text = description.replaceAll("\r", "").replaceAll("\n", " ").replaceAll("<br><br>", "");
                        String string;
                        if (text.length() > 50) {
                            string = text.substring(0, 50)+"...";
                        } else {
                            string = text;
                        }
                        String content = "《" + bookName + "》\n" + string + "\n点击阅读:" + url;
                        systemService.setText(content);
                        AppUtils.showToast(activity.getApplicationContext(), "分享内容已经复制到剪贴板\n长按粘贴到输入框");
                    }
                }
                PeacockEventReporter.reportSimpleView("70006", "-1012", "", "");
                break;
            case R.id.ll_WeiXin_py:
                // Mode 0 opens only when url, shareTitle, bookName and description are all
                // non-null and the activity is still alive.
                if (url != null && shareTitle != null && bookName != null&& description!=null) {
                    if(!activity.isFinishing()){
                        ShareImageDialog shareDetail = new ShareImageDialog(activity,url,shareTitle,bookName,description, 0);
                        shareDetail.show();
                    }
                }
                PeacockEventReporter.reportSimpleView("70006", "-1010", "", "");
                break;
            case R.id.ll_WeiXin_pyq:
                // Mode 1 requires only a non-null url and a live activity.
                if (url != null && !activity.isFinishing()) {
                    ShareImageDialog shareDetail = new ShareImageDialog(activity, url, shareTitle, bookName, description, 1);
                    shareDetail.show();
                }
                PeacockEventReporter.reportSimpleView("70006", "-1011", "", "");
                break;
            case R.id.rl_py:
                if (listener != null) {
                    listener.onShare(shareBean);
                }
                // The preference is turned off only if the badge was showing when this option was
                // used; the badge view itself is left as is.
                if (showNew) {
                    MessagePreferences.getInstance(context).setDetailShare(false);
                }
                PeacockEventReporter.reportSimpleView("70006", "-1013", "", "");
                // The dialog is already closed here, so this call only repeats unregister.
                dismiss();
                break;
            default:
                break;
        }
    }

}
