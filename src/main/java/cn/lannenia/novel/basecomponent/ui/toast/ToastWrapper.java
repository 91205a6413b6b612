/*
 * Chooses a toast implementation once per process and forwards every IToast call to it. On the
 * first construction, the static useSystemToast becomes 0 when AppConfig's system version is at
 * least 19 and notifications are allowed, and 1 otherwise. A value of 1 selects WindowToast and 0
 * selects ReflectToast. The setters return the delegate rather than the wrapper, so chained calls
 * continue on the chosen implementation.
 */
package cn.lannenia.novel.basecomponent.ui.toast;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.lannenia.novel.basecomponent.bean.AppConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastWrapper implements IToast{
    private IToast delegate;
    /**
     * -1 means no choice has been made yet; the first instance's choice is kept for all later
     * instances.
     */
    private static int useSystemToast = -1;

    ToastWrapper(Context context, String text, int duration) {
        if(useSystemToast == -1) {
            if(AppConfig.system_Verson >= 19){
                useSystemToast = areNotificationsEnabled(context) == true ? 0 : 1;
            }else {
                useSystemToast = 1;
            }

        }
        if(useSystemToast == 1) {
            delegate = WindowToast.create(context, text, duration);
        }
        else {
            delegate = ReflectToast.create(context, text, duration);
        }
    }

    public static IToast create(final Context context, String text, int duration) {
        return new ToastWrapper(context, text, duration);
    }

    @Override
    public void show() {
        delegate.show();
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        return delegate.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public IToast setDuration(long duration) {
        return delegate.setDuration(duration);
    }

    @Override
    public IToast setText(String text) {
        return delegate.setText(text);
    }

    /**
     * Calls AppOpsManager.checkOpNoThrow through reflection, using the OP_POST_NOTIFICATION
     * constant, this app's uid and its package, and returns true only for MODE_ALLOWED. If any
     * reflective step throws, the stack trace is printed and true is returned.
     */
    public static boolean areNotificationsEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();

        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        int result = 0;

        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);

            Field opPostNotificationField = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the argument given to get is ignored.
            int value = (int) opPostNotificationField.get(Integer.class);
            result = (Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);

            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


}
