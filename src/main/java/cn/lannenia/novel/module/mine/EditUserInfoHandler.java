/*
 * Receives the message codes that AvatarUploadThread sends for the edit-profile screen: 1 shows
 * the loading dialog, 3 dismisses it, and 4 toasts the text in msg.obj. Other codes are ignored.
 */
package cn.lannenia.novel.module.mine;

import android.os.Handler;
import android.os.Message;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

class EditUserInfoHandler extends Handler {
    final EditUserInformationActivity activity;

    EditUserInfoHandler(EditUserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Late messages from the upload thread are dropped once the activity is finishing, so a
        // closing screen is not touched.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.loadingDialog.setCanceledOnTouchOutside(false);
                   if (!activity.loadingDialog.isShowing() && !activity.isFinishing()) {
                    activity.loadingDialog.showLoading();
                }
                break;
            case 3:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                break;
            case 4:
                // msg.obj must be non-null; senders pass the error text as the obj argument of
                // obtainMessage.
                String error = msg.obj.toString();
                AppUtils.showToast(activity.context, error);
                break;
            default:
                break;
        }
    }
}
