/*
 * Dialog button handler that sets result code 1 on the PermissionsActivity before finishing it, so
 * that code reaches the caller when the activity closes.
 */
package cn.lannenia.novel.basecomponent.permission;

import android.content.DialogInterface;

/**
 * 权限退出监听器
 */

class PermissionExitListener implements DialogInterface.OnClickListener {

    final PermissionsActivity activity;

    PermissionExitListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(1);
        activity.finish();
    }
}
