package cn.lannenia.novel.basecomponent.util;

import android.content.Context;
import android.net.Uri;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.AppUtils;

import java.io.File;
import java.util.Locale;

/**
 * The app-wide helper of the N screens: toasts, sizes and files. The work is done by AppUtils;
 * the names here are the ones those screens call.
 */
public class ToastUtils extends AppUtils {

    public static void show(Context context, String str) {
        showToast(context, str);
    }

    public static void showMessage(Context context, String str) {
        showToast(context, str);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    /**
     * The size in the given unit (1048576 gives megabytes), with two decimals.
     */
    public static String formatSize(long size, long unit) {
        return String.format(Locale.getDefault(), "%.2f", size / (double) unit);
    }

    public static int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

    public static String md5(String text) {
        return md5Text(text);
    }

    public static void saveJpegImage(Context context, String data) {
        saveJpegBase64(context, data);
    }

    public static void savePngImage(Context context, String data) {
        savePngBase64(context, data);
    }

    public static void saveImage(Context context, String imageUrl) {
        downloadImage(context, imageUrl);
    }
}
