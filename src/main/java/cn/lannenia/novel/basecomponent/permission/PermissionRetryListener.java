/*
 * Dialog button handler that passes any click to the PermissionsActivity's retryPermissions,
 * whichever dialog or button fired it.
 */
package cn.lannenia.novel.basecomponent.permission;

import android.content.DialogInterface;

/**
 * 权限重试监听器
 */

class PermissionRetryListener implements DialogInterface.OnClickListener {

    final PermissionsActivity activity;

    PermissionRetryListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.retryPermissions();
    }
}
