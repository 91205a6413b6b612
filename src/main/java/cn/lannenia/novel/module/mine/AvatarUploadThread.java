/*
 * Uploads the chosen avatar photo on a worker thread and reports back through the activity's
 * handler. Message 1 opens the loading dialog first. When the response status is "1000" and its
 * data URL is non-empty, the URL is stored in the activity and an AvatarRefreshTask is posted to
 * show it. Every other outcome, including an empty path, a missing file or a thrown exception,
 * sends message 4 with the failure text and then message 3 to close the dialog.
 */
package cn.lannenia.novel.module.mine;

import android.os.Message;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.manager.AvatarUploader;

class AvatarUploadThread extends Thread {

    final EditUserInformationActivity activity;

    AvatarUploadThread(EditUserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // Sent before any work, so the dialog is already up even when the upload fails at once.
        activity.handler.sendEmptyMessage(1);
        try {
            if (!TextUtils.isEmpty(activity.photoPath)) {
                // photoFile is only replaced when a path exists; the check below tests the path
                // first, so photoFile is not read for an empty path.
                activity.photoFile = new File(activity.photoPath);
            }
            if (!TextUtils.isEmpty(activity.photoPath) && activity.photoFile.exists()) {
                AvatarUploader avatarUploader = new AvatarUploader(activity.context);

                // Blocks this worker thread until the response arrives; anything it throws is
                // handled by the catch below.
                JSONObject responseJson = avatarUploader.uploadAvatarAsJson(activity.photoPath);

                if ("1000".equals(responseJson.optString("status"))) {
                    String img_Url = responseJson.optString("data", "");
                    Logger.debug("img_Url: " + img_Url);
                    if (!TextUtils.isEmpty(img_Url)) {
                        activity.avatarUrl = img_Url;
                        // Posted rather than run here so that the view update and dialog dismissal
                        // run on the handler's looper thread, not on this worker.
                        activity.handler.post(new AvatarRefreshTask(this));
                    } else {
                        // Message 4 is queued before 3, so the error text is shown as the dialog
                        // closes.
                        Message message = activity.handler.obtainMessage(4, "头像上传失败，请稍后重试");
                        activity.handler.sendMessage(message);
                        activity.handler.sendEmptyMessage(3);
                    }
                } else {
                    Message message = activity.handler.obtainMessage(4, "头像上传失败，请稍后重试");
                    activity.handler.sendMessage(message);
                    activity.handler.sendEmptyMessage(3);
                }

            } else {
                Message message = activity.handler.obtainMessage(4, "头像上传失败，请稍后重试");
                activity.handler.sendMessage(message);
                activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            Message message = activity.handler.obtainMessage(4, "头像上传失败，请稍后重试");
            activity.handler.sendMessage(message);
            activity.handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
