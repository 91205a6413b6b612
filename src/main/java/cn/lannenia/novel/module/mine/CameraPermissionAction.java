/*
 * A dialog choice that, when picked, asks the edit-profile activity to request the camera
 * permission.
 */
package cn.lannenia.novel.module.mine;

import android.Manifest;

class CameraPermissionAction extends ChooseDialog.ChooseAction {
    final EditUserInformationActivity activity;

    CameraPermissionAction(EditUserInformationActivity activity, ChooseDialog chooseDialog) {
        // ChooseAction is an inner class of ChooseDialog, so it must be bound to this enclosing
        // dialog instance.
        chooseDialog.super();
        this.activity = activity;
    }

    @Override
    public void onChoose() {
        String permission[] = new String[]{Manifest.permission.CAMERA};
        activity.requestCameraPermission();
    }
}
