/*
 * Runs on the activity's handler after an avatar upload succeeds: it reloads the avatar view from
 * the newly stored URL, with a placeholder image, then closes the loading dialog if it is showing.
 */
package cn.lannenia.novel.module.mine;

import cn.lannenia.novel.R;

class AvatarRefreshTask implements Runnable {
    final AvatarUploadThread task;

    AvatarRefreshTask(AvatarUploadThread avatarUploadThread) {
        task = avatarUploadThread;
    }

    @Override
    public void run() {
        task.activity.avatarView.loadImage(task.activity.avatarUrl, R.mipmap.img_my_photo);
        if (task.activity.loadingDialog != null && task.activity.loadingDialog.isShowing()) {
            task.activity.loadingDialog.dismiss();
        }
    }
}
