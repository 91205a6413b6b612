/*
 * Adds the vendor flag FLAG_NOTCH_SUPPORT to the window's layout parameters, through reflection,
 * when the manufacturer is reported as HUAWEI; any other manufacturer goes to applyDefault, which
 * leaves the window unchanged.
 */
package cn.lannenia.novel.notch;

import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import cn.lannenia.novel.utils.SystemUtils;

public class NotchCompat {

    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;
    public static final int MASK_FEATURE = 0x08;

    public static void adaptNotch(Window window) {
        String manufacturer = SystemUtils.getManufacturer();
        // Switching on a String throws NullPointerException if getManufacturer returns null, and
        // the match is case-sensitive.
        switch (manufacturer) {
            case "HUAWEI":
                addHuaweiNotchFlag(window);
                break;
            default:
                applyDefault(window);
                break;
        }
    }

    private static void addHuaweiNotchFlag(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Reflection lets this compile without the vendor class; if that class is absent or any
        // call fails, the exception is logged and the flag is not added.
        try {
            Class LayoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = LayoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = LayoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("test", "other Exception");
        }
    }

    private static void applyDefault(Window window) {

    }
}
