package cn.lannenia.novel.basecomponent.utils;

import android.content.Context;

import cn.lannenia.novel.basecomponent.util.ToastUtils;

/**
 * Another name for ToastUtils' toast.
 */
public class ToastUtil {

    public static void showToast(Context context, String str) {
        ToastUtils.showToast(context, str);
    }
}
