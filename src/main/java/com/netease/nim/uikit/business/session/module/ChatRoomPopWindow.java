/*
 * Action popup for one chat message, offering copy, recall, reply, report and revoke entries. The
 * constructor inflates the layout, sets which entries are visible, wires their taps, and then
 * showActions places the popup next to an anchor view. If the phone is not bound, the constructor
 * shows a binding dialog and returns early. mRootView then stays null and showActions does
 * nothing. Copy and report are handled here and dismiss the popup. Recall, reply and revoke go to
 * onPopClickListener, which must be set before a tap and which leaves dismissing to the caller.
 */
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.dialog.BindPhoneNumberDialog;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannenia.novel.netpluginlibrary.NetPluginManager;

public class ChatRoomPopWindow extends PopupWindow {

    /**
     * Popup size measured on the first showActions call; a value of 0 means not yet measured.
     */
    private int wWidth, wHeight;
    Activity mActivity;
    private View mRootView;
    private TextView tv_delete, tv_copy, tv_recall, tv_reply;
    private TextView tv_jubao;
    private TextView tv_revoke;
    IMMessage imMessage;

    /**
     * onReCall is fired from tv_recall, onrePeat from tv_reply and onRevoke from tv_revoke.
     */
    public interface onPopClickListener {
        void onReCall();

        void onrePeat();
        void onRevoke();
    }

    onPopClickListener onPopClickListener;

    public void setOnPopClickListener(onPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    /**
     * isAuthor shows the recall entry, showRevoke shows the revoke entry, and a revoke value of 1
     * or 2 hides copy.
     */
    public ChatRoomPopWindow(Activity activity, IMMessage message, int revoke, boolean isAuthor, boolean showRevoke) {
        this.mActivity = activity;
        this.imMessage = message;

        // Early return: no views are inflated and no listeners are set, so the returned popup has
        // no content.
        if (!NetPluginManager.getInstance().getService().isPhoneBound(mActivity)) {
            new BindPhoneNumberDialog(mActivity, 1).show();
            dismiss();
            return;
        }

        mRootView = LayoutInflater.from(activity).inflate(R.layout.popwindow_chatroom, null, false);
        tv_copy = (TextView) mRootView.findViewById(R.id.tv_copy);
        tv_recall = (TextView) mRootView.findViewById(R.id.tv_recall);
        tv_reply = (TextView) mRootView.findViewById(R.id.tv_reply);
        tv_jubao = (TextView) mRootView.findViewById(R.id.tv_jubao);
        if (isAuthor) {
            tv_recall.setVisibility(View.VISIBLE);
        } else {
            tv_recall.setVisibility(View.GONE);
        }
        tv_revoke = (TextView) mRootView.findViewById(R.id.tv_revoke);
        if (showRevoke) {
            tv_revoke.setVisibility(View.VISIBLE);
        } else {
            tv_revoke.setVisibility(View.GONE);
        }
        tv_revoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored and the popup stays open.
                if (onPopClickListener != null) {
                    onPopClickListener.onRevoke();
                }
            }
        });
        tv_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting only shows a confirmation toast and closes; no request is made here.
                Toast.makeText(mActivity, "举报成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a missing message or activity before reading the content.
                if (null == imMessage || null == mActivity) return;
                String txt = imMessage.getContent();
                Toast.makeText(mActivity, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                // Above API 11 the ClipData clipboard is used; older devices use the text-only
                // clipboard.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("", txt));
                } else {
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(txt);
                }
                // The event is reported after the text is copied, and then the popup closes.
                NetPluginManager.getInstance().getService().reportEvent("70016", "-1013","","");
                dismiss();
            }
        });

        tv_recall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onReCall();
                    // The event is reported only when a listener exists to handle the recall.
                    NetPluginManager.getInstance().getService().reportEvent("70016", "-1014","","");
                }
            }
        });
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onrePeat();
                    NetPluginManager.getInstance().getService().reportEvent("70016", "-1015","","");
                }
            }
        });

        // Revoke codes 1 and 2 hide copy; any other value, including 0, shows it.
        if (revoke == 1 || revoke == 2) {
            tv_copy.setVisibility(View.GONE);
        } else {
            tv_copy.setVisibility(View.VISIBLE);
        }
        // A non-null background, together with focusable and outside-touchable, lets taps outside
        // the popup dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的布局
        this.setContentView(mRootView);
    }


    public void showActions(View anchor) {
        if (mRootView == null || mActivity == null)
            return;
        // Measured once with unspecified specs and cached. Later calls reuse that size even if
        // the content changes.
        if (wWidth == 0 || wHeight == 0) {
            mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            wWidth = mRootView.getMeasuredWidth();
            wHeight = mRootView.getMeasuredHeight();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x, y;
        int aWidth = anchor.getWidth();
        int aHeight = anchor.getHeight();
        // Centres the popup horizontally on the anchor either way. For example, an anchor at x=100
        // with width 300 and a popup 100 wide give x=200. A popup 400 wide gives x=100-50=50.
        if (aWidth - wWidth > 0) {
            //anchor比pop宽  pop居中显示
            x = (aWidth - wWidth) / 2 + location[0];

        } else {
            x = location[0] - Math.abs((aWidth - wWidth)) / 2;

        }
        Display display = mActivity.getWindowManager()
                .getDefaultDisplay();
        // An anchor whose top is in the upper third of the screen gets the popup below it with the
        // reversed background, otherwise above. For example, with a 1800-pixel display the cut is
        // 600: top 400 gives y=400+aHeight, and top 900 gives y=900-wHeight.
        if (location[1] < display.getHeight() * 1 * 1f / 3f) {
            y = location[1] + aHeight;
            mRootView.setBackgroundResource(R.drawable.bg_chat_action_pop_reverse);
        } else {
            y = location[1] - wHeight;
            mRootView.setBackgroundResource(R.drawable.bg_chat_action_pop);
        }
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
