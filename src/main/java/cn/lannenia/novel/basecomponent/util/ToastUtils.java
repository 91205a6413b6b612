/*
 * Static helpers for toasts, dp-to-pixel sizes, package versions, device text, file uris, size
 * formatting, MD5 checks and saving images. Every toast overload ends in showToast, which drops
 * empty text and a null context. Images saved from base64 JPEG, base64 PNG or a URL all reach the
 * private saveBitmap. The URL path downloads on a new thread and posts the bitmap back to the main
 * thread before saveBitmap writes it. checkFileMd5 hashes the whole file with the same private md5
 * that md5(String) uses.
 */
package cn.lannenia.novel.basecomponent.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.ui.toast.ToastWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Locale;

/**
 * The app-wide helper of the N screens: toasts, sizes, versions and files.
 */
public class ToastUtils {

    /**
     * Empty text or a null context shows nothing.
     */
    public static void showToast(Context context, String str) {
        if (TextUtils.isEmpty(str) || context == null) {
            return;
        }
        // The toast is built on the application context, so it is not tied to the calling screen.
        ToastWrapper.create(context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String str) {
        showToast(context, str);
    }

    public static void show(Context context, int resId) {
        // Unlike the String overloads, this one needs a non-null context, because the text is
        // looked up before showToast's null check runs.
        showToast(context, context.getString(resId));
    }

    public static void showMessage(Context context, String str) {
        showToast(context, str);
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package may have no version name, so null becomes "" just as a missing package
            // does.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is the answer when the package cannot be read.
            return 0;
        }
    }

    /**
     * The hour of the day on the device clock, 0 to 23.
     */
    public static int getCurrentHour(Context context) {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The service code sent with requests, which is the version name as ApiClient sends it.
     */
    public static String getServiceCode(Context context) {
        return getVersionName(context);
    }

    /**
     * The model without blanks followed by the stored IMEI.
     */
    public static String getDevice(Context context) {
        // "Pixel 7" becomes "Pixel7" before the stored IMEI is appended.
        return Build.MODEL.replace(" ", "") + DeviceInfoPrefs.getInstance(context).getUserImei();
    }

    /**
     * A content uri through the app's file provider from Android 7 on, a file uri before.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider", so the provider must be
            // declared under exactly that name.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The size in the given unit (1048576 gives megabytes), with two decimals.
     */
    public static String formatSize(long size, long unit) {
        // 1572864 bytes with unit 1048576 gives "1.50", and the default locale decides the
        // separator, so some locales give "1,50".
        return String.format(Locale.getDefault(), "%.2f", size / (double) unit);
    }

    public static int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

    public static String md5(String text) {
        // The text is turned into bytes with the platform's default charset.
        return md5(text.getBytes());
    }

    private static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // "%02x" keeps leading zeros, so the 16 digest bytes always give 32 hex
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A null result makes checkFileMd5's equalsIgnoreCase return false.
            return null;
        }
    }

    /**
     * True when no md5 is given, or when the file's md5 matches it (case ignored).
     */
    public static boolean checkFileMd5(String filePath, String md5) {
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // The buffer is sized from the file length. A missing file has length 0, and opening it
        // then throws, which gives false.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read may return fewer bytes than asked for, so this loops until the buffer
            // is full or the stream ends.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return false;
        }
        return md5.equalsIgnoreCase(md5(bytes));
    }

    public static void saveJpegImage(Context context, String data) {
        saveBase64Image(context, data, "data:image/jpeg;base64,");
    }

    public static void savePngImage(Context context, String data) {
        saveBase64Image(context, data, "data:image/png;base64,");
    }

    private static void saveBase64Image(Context context, String data, String prefix) {
        // The prefix is cut by its length without being checked, so the data must start with it.
        // "data:image/png;base64," is 22 characters.
        byte[] imgBytes = Base64.decode(data.substring(prefix.length()), Base64.DEFAULT);
        // decodeByteArray gives null for bytes it cannot decode, and saveBitmap turns that into
        // the failure toast.
        saveBitmap(context, BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length));
    }

    /**
     * Downloads the image off the main thread and saves it like the others.
     */
    public static void saveImage(final Context context, final String imageUrl) {
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                // A connection that takes longer than 20 seconds throws and ends in the failure
                // toast.
                conn.setConnectTimeout(20000);
                try (InputStream in = conn.getInputStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // The toasts in saveBitmap are shown from the main thread. A stream that is
                    // not an image gives a null bitmap, which saveBitmap reports as a failure.
                    com.lannenia.baselib.util.AppContextHolder.runOnMainThread(() -> saveBitmap(context, bitmap));
                }
            } catch (IOException e) {
                e.printStackTrace();
                com.lannenia.baselib.util.AppContextHolder.runOnMainThread(() -> showToast(context, "图片保存失败"));
            }
        }).start();
    }

    /**
     * Saves into the Download folder as a JPEG, tells the media scanner and shows where it went.
     */
    private static void saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            showToast(context, "图片保存失败");
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Download/");
        dir.mkdirs();
        // The current time in milliseconds names the file, so two saves a moment apart do not
        // overwrite each other.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG input is re-encoded as JPEG too, at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.error("save image failed: " + e.getMessage());
            showToast(context, "图片保存失败");
            return;
        }
        showToast(context, "图片已保存至：" + file.getPath());
        // The scan runs after the stream is closed, so gallery apps find the finished file.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }
}
