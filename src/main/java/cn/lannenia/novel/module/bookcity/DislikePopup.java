/*
 * Builds a screen-wide popup with dislike, auth and error rows plus the author's name, and shows
 * it above or below an anchor view. Each row click goes through a small listener class that
 * reports an event and forwards to the DislikeCallback set with setListener, so that callback must
 * be set before a row is clicked. While the popup is shown with a callback, the host activity's
 * window is dimmed to alpha 0.7. The dismiss listener restores it to 1.0 and calls onDismissed.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Constants;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

public class DislikePopup {
    /**
     * Package-visible so the dismiss listener can reach the host window to undo the dimming.
     */
    Activity activity;
    private String authorName;

    private Context context;
    private final View contentView;
    private final int popupWidth;
    private PopupWindow popupWindow;
    private RelativeLayout dislikeLayout;
    private RelativeLayout authLayout;
    private RelativeLayout errorLayout;
    private LinearLayout rootLayout;
    private TextView authorView;

    public interface DislikeCallback {
        void onDislikeClick();

        void onAuthClick();

        void onErrorClick();

        void onShow();

        void onDismissed();
    }

    /**
     * Read directly by the row listeners and the dismiss listener. When it is null, showAt skips
     * both the dimming and onShow.
     */
    DislikeCallback listener = null;

    public DislikePopup(Context context, Activity activity, String authorName) {
        // Inflation and resource lookups use the application context; only the window dimming
        // touches the activity.
        this.context = context.getApplicationContext();
        this.activity = activity;
        this.authorName = authorName;
        this.contentView = View.inflate(this.context, R.layout.popup_content_dislike, null);
        this.popupWidth = Constants.screenWidth;
        this.popupWindow = new PopupWindow(this.contentView, this.popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets a background drawable and makes the popup focusable and outside-touchable, so that
        // touches outside it dismiss it.
        this.popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.shape_transparent));
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.rootLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_root);
        this.dislikeLayout = (RelativeLayout) this.contentView.findViewById(R.id.rl_dislike);
        this.authLayout = (RelativeLayout) this.contentView.findViewById(R.id.rl_auth);
        this.errorLayout = (RelativeLayout) this.contentView.findViewById(R.id.rl_error);
        this.authorView = (TextView) this.contentView.findViewById(R.id.tv_author);
        this.authorView.setText(this.authorName);
        this.dislikeLayout.setOnClickListener(new DislikeClickListener2(this));
        this.authLayout.setOnClickListener(new AuthClickListener(this));
        this.errorLayout.setOnClickListener(new ErrorClickListener(this));
    }

    public void showAt(View anchor) {
        int[] fs = new int[2];
        int[] ps = new int[2];
        int anchorHeight = anchor.getHeight();
        anchor.getLocationOnScreen(fs);
        // Anchor in the lower half of the screen: show above it, otherwise below
        if (fs[1] + anchorHeight / 2 > Constants.screenHeight / 2) {
            this.rootLayout.setBackground(this.context.getResources().getDrawable(R.drawable.img_shucheng_dropbox_down));
            ps[0] = 0;
            // Puts the popup's top at the anchor's top minus the root layout's declared height,
            // which requires a fixed layout height. For example, an anchor at y=1200 with a root
            // height of 300 gives y=900.
            ps[1] = fs[1] - this.rootLayout.getLayoutParams().height;
            this.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, ps[0], ps[1]);
        } else {
            this.rootLayout.setBackground(this.context.getResources().getDrawable(R.drawable.img_shucheng_dropbox_up));
            ps[0] = 0;
            ps[1] = fs[1] + anchorHeight;
            // The upper-half branch relies on showAsDropDown to place the popup directly under the
            // anchor.
            this.popupWindow.showAsDropDown(anchor);
        }
        // The dismiss listener is attached on every show, so the window alpha is restored however
        // the popup closes.
        this.popupWindow.setOnDismissListener(new DislikeDismissListener(this));
        if (this.listener != null) {
            WindowManager.LayoutParams localLayoutParams = this.activity.getWindow().getAttributes();
            localLayoutParams.alpha = 0.7f;
            this.activity.getWindow().setAttributes(localLayoutParams);
            this.listener.onShow();
        }
        // The view event is reported on every show, whether or not a callback is set.
        PeacockEventReporter.reportSimpleView("70011", "-1048", "", "");
    }

    public void setListener(DislikeCallback listener) {
        this.listener = listener;
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }
}
