package cn.lannenia.novel.basecomponent.util;

import android.content.Context;

/**
 * Another name for ToastUtils' dp conversion.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return ToastUtils.dip2px(context, dp);
    }
}
