/*
 * Single-action popup for deleting a recent conversation item, placed next to an anchor by
 * showActions. It uses the same phone-binding check as the chat popup: when unbound, only the
 * binding dialog appears and mRootView stays null, so showActions returns without showing
 * anything. A tap on the delete entry goes to onPopClickListener and does not close the popup
 * itself.
 */
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.dialog.BindPhoneNumberDialog;
import com.lannenia.novel.netpluginlibrary.NetPluginManager;

public class DeleteRecentItemPop extends PopupWindow {

    /**
     * Measured size cached on the first showActions call; 0 means not yet measured.
     */
    private int wWidth, wHeight;

    private View mRootView;

    private Activity mActivity;

    private TextView tv_delete;

    public interface onDeleteClickListener{
        void onDelete();
    }
    onDeleteClickListener onPopClickListener;

    public void setOnPopClickListener(onDeleteClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    public DeleteRecentItemPop(Activity activity) {
        this.mActivity = activity;

        // Unbound phone: the else branch never runs, so no content view or listeners are set.
        if(!NetPluginManager.getInstance().getService().isPhoneBound(mActivity)){
            new BindPhoneNumberDialog(mActivity,1).show();
            dismiss();
        }else{
            mRootView = LayoutInflater.from(activity).inflate(R.layout.nim_delete_recent_pop, null, false);
            tv_delete = (TextView) mRootView.findViewById(R.id.tv_delete);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap does nothing; dismissing is left to the
                    // listener's owner.
                    if(onPopClickListener!=null){
                        onPopClickListener.onDelete();
                    }
                }
            });
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体的布局
            this.setContentView(mRootView);
        }
    }


    public void showActions(View anchor) {
        if (mRootView == null || mActivity == null)
            return;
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
        // Horizontal centring on the anchor, the same arithmetic as in the chat popup: when the
        // popup is wider, it shifts left by half the difference.
        if (aWidth - wWidth > 0) {
            //anchor比pop宽  pop居中显示
            x = (aWidth - wWidth) / 2 + location[0];

        } else {
            x = location[0] - Math.abs((aWidth - wWidth)) / 2;

        }
        Display display = mActivity.getWindowManager()
                .getDefaultDisplay();
        // Anchors in the top third of the display get the popup below them, others get it above.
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
