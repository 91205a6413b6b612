package cn.lannenia.novel.basecomponent.util;

import android.content.Context;

/**
 * Another name for ToastUtils' toast.
 */
public class ToastUtil {

    public static void show(Context context, String str) {
        ToastUtils.showToast(context, str);
    }
}
