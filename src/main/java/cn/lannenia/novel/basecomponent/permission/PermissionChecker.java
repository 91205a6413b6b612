/*
 * Answers whether any of a set of runtime permissions is currently denied to the app, using
 * ContextCompat.checkSelfPermission on the application context.
 */
package cn.lannenia.novel.basecomponent.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查器
 * 通过context检查各个权限是否被拒绝
 */

public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        // The application context is kept rather than the one passed in, so a checker outliving an
        // Activity does not hold on to it.
        this.context = context.getApplicationContext();
    }

    /**
     * Stops at the first denied permission; with no arguments the loop never runs and the result
     * is false.
     */
    public boolean hasDeniedPermission(String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_DENIED;
    }
}
