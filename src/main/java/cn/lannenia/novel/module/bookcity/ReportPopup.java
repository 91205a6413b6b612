/*
 * Builds a full-width, focusable popup of report reasons and places it above or below an anchor
 * view. The constructor inflates the layout, sets the two middle labels from the content type and
 * gives each option a listener that turns a tap into a reason code on ReportCallback. showAt
 * positions and shows the popup, dims the activity window when a callback is set and attaches the
 * listener that restores it on dismiss. Set the callback before the user can tap an option, since
 * those listeners call it directly.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Constants;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

/**
 *  纠错举报弹窗，音频和文字内容显示不同的举报选项
 */

public class ReportPopup {

    /**
     * onShown follows display, onHidden follows dismiss, onClose comes from the back area, and
     * onReasonSelected gets the code chosen by the option listeners.
     */
    public interface ReportCallback {
        void onShown();
        void onHidden();
        void onClose();
        void onReasonSelected(int reason);

    }

    private Context context;
    Activity activity;

    private PopupWindow popupWindow;
    private final View popupView;
    private final int popupWidth;
    ReportCallback callback = null;

    private LinearLayout rootLayout;
    private RelativeLayout backLayout;
    private TextView contentText;
    private TextView chapterText;
    private TextView wordText;
    private TextView otherText;
    /**
     * "audio" selects the audio labels and codes, any other non-empty value the text ones; empty
     * or null keeps the layout's labels, and the two type-dependent options then send no code.
     */
    String contentType;

    public ReportPopup(Context context, Activity activity, String type) {
        this.context = context.getApplicationContext();
        this.activity = activity;
        this.contentType = type;
        popupView = View.inflate(this.context, R.layout.popup_report, null);
        // Width comes from Constants.screenWidth so the popup spans the screen; the height wraps
        // its content.
        popupWidth = Constants.screenWidth;
        popupWindow = new PopupWindow(popupView, popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Giving the window a background together with outside-touchable lets a tap outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.shape_transparent));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        rootLayout = popupView.findViewById(R.id.ll_root);
        backLayout = popupView.findViewById(R.id.rl_back);
        contentText = popupView.findViewById(R.id.tv_content);
        chapterText = popupView.findViewById(R.id.tv_chapter);
        wordText = popupView.findViewById(R.id.tv_word);
        if (!TextUtils.isEmpty(contentType)) {
            if ("audio".equals(contentType)) {
                chapterText.setText("虚假谣言");
                wordText.setText("无法播放");
            } else {
                chapterText.setText("章节错乱");
                wordText.setText("文字乱码");
            }
        }
        otherText = popupView.findViewById(R.id.tv_other);

        backLayout.setOnClickListener(new ReportBackListener(this));
        contentText.setOnClickListener(new ReportContentListener(this));
        chapterText.setOnClickListener(new ReportChapterListener(this));
        wordText.setOnClickListener(new ReportWordListener(this));
        otherText.setOnClickListener(new ReportOtherListener(this));

    }

    public void showAt(View anchorView) {
        int xY[] = new int[2];

        int yOff[] = new int[2];

        int anchorHeight = anchorView.getHeight();
        anchorView.getLocationOnScreen(xY);

        // The popup opens upward when the anchor's vertical centre lies in the lower half of the
        // screen. Example: screenHeight 2000 and an anchor at y 1200 with height 100 give 1250 >
        // 1000, so it is placed at y = 1200 minus the root layout's declared height.
        if (xY[1] + anchorHeight / 2 > Constants.screenHeight / 2) {
            rootLayout.setBackground(context.getResources().getDrawable(R.drawable.img_shucheng_dropbox_down));
            yOff[0] = 0;
            yOff[1] = xY[1] - rootLayout.getLayoutParams().height;
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, yOff[0], yOff[1]);

        } else {
            rootLayout.setBackground(context.getResources().getDrawable(R.drawable.img_shucheng_dropbox_up));
            yOff[0] = 0;
            yOff[1] = xY[1] + anchorHeight;
            // In the upper half the popup drops down directly below the anchor.
            popupWindow.showAsDropDown(anchorView);
        }

        // Set on each show, replacing any earlier dismiss listener.
        popupWindow.setOnDismissListener(new ReportDismissListener(this));

        // Dimming happens only with a callback, mirroring the dismiss listener, which restores
        // alpha only in that case.
        if (callback != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            activity.getWindow().setAttributes(lp);

            callback.onShown();
        }

        PeacockEventReporter.reportSimpleView("70011", "-1049", "", "");

    }

    public void setCallback(ReportCallback callback) {
        this.callback = callback;

    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
