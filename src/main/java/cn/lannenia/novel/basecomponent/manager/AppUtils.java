/*
 * Collects static helpers used across the app: toasts and server-error reporting, MD5 hashing and
 * file checks, version lookup, dp conversion, a device id, and saving or downloading images into
 * the external Download folder. Both show methods share one static toast field that each call
 * fills and then clears. Base64 image data is decoded into a Bitmap, written as JPEG by saveBitmap
 * and registered with MediaStore and the media scanner. Downloads go to ImageDownloadTask on
 * TaskExecutor and report back through DownloadCallback.
 */
package cn.lannenia.novel.basecomponent.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.preferences.DeviceInfoPreferences;
import cn.lannenia.novel.basecomponent.ui.toast.IToast;
import cn.lannenia.novel.basecomponent.ui.toast.ToastWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Locale;

public class AppUtils {

    private static AppUtils instance = null;

    /**
     * Shared toast slot; both show methods set it to null right after show, so each later call
     * builds a new wrapper through ToastWrapper.create.
     */
    private static IToast toast = null;
    /**
     * Locale.getDefault() is read once when the class loads, so a later locale change is not
     * reflected here.
     */
    public static String country = Locale.getDefault().getCountry();
    public static int[] screenSizes = new int[]{110, 160, 210, 240, 320, 480, 640, 720, 1200};

    /**
     * The context must be non-null, since it is used to look up the string resource; unlike
     * showToast there is no guard.
     */
    public static void showToastRes(Context context, int res) {
        if (toast != null) {
            toast.setText(context.getResources().getString(res));
            toast.setDuration(0L);
        } else {
            toast = ToastWrapper.create(context.getApplicationContext(), context
                    .getResources().getString(res), Toast.LENGTH_SHORT);
        }
        toast.show();
        toast = null;
    }

    public static void showToast(Context context, String str) {
        // Empty text or a missing context is ignored silently rather than showing a blank toast.
        if (TextUtils.isEmpty(str) || context == null) {
            return;
        }
        if (toast != null) {
            toast.setText(str);
            toast.setDuration(0L);
        } else {
            toast = ToastWrapper.create(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
        }
        toast.show();
        toast = null;
    }

    public static void showError(Context ct, Object errorObj) {
        // Anything that is not a BaseResult, including null, falls through to the generic
        // network-error string.
        if (errorObj instanceof BaseResult) {
            BaseResult error = (BaseResult) errorObj;
            // Status 1004 shows a fixed message and 1020 shows nothing; any other status shows the
            // server's desc when present, else the generic network-error string.
            if (error.status == 1004) {
                showToast(ct, "尚未登录");
                return;
            } else if (error.status == 1020) {
                return;
            }
            if (!TextUtils.isEmpty(error.desc)) {
                showToast(ct, error.desc);
                return;
            }
        }
        showToastRes(ct, R.string.get_net_err);
    }

    /* md5 start */
    private static String toHex(byte[] bytes) {
        if (bytes == null)
            return null;
        // Each byte becomes two lowercase hex digits, high nibble first; masking with 0x0f after
        // the shift drops sign extension, so byte -1 (0xFF) gives "ff" and 0x3A gives "3a". A null
        // input returns null.
        StringBuilder ret = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                    '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

    private static byte[] md5(byte[] b) {
        MessageDigest digest = null;
        // If the MD5 algorithm is unavailable the exception is printed and null is returned, which
        // toHex passes on as null.
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (digest != null) {
            digest.update(b);
            return digest.digest();
        }
        return null;
    }

    public static String md5Text(String text) {
        // getBytes uses the platform default charset, so the same text can hash differently under
        // another default charset.
        return toHex(md5(text.getBytes()));
    }

    public static String md5Hex(byte[] bytes) {
        return toHex(md5(bytes));
    }
    /* md5 end */

    public static String getVersionName(final Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        // Falls back to "0000" when the package lookup fails, and to an empty string when the
        // package has no version name.
        String ver = "0000";
        try {
            ver = pm.getPackageInfo(ctx.getPackageName(), 0).versionName;
            if (ver != null && ver.length() > 0) {
            } else {
                ver = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    public static int getVersionCode(final Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        // This default is returned only when the package lookup fails.
        int ver = 432;
        try {
            ver = pm.getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }

    public static String getDeviceId(Context ctx) {
        String device = Build.MODEL;
        String imei = DeviceInfoPreferences.getInstance(ctx).getImei();
        // Spaces are removed from the model name before the stored IMEI is appended, so model "A
        // B" with IMEI "123" yields "AB123".
        device = device.replace(" ", "") + imei;
        return device;
    }

    public static void saveJpegBase64(Context ctx, String data) {
        final String prefix = "data:image/jpeg;base64,";
        // Only the prefix length is cut, without checking its content, so input must start with
        // exactly this prefix; shorter input throws StringIndexOutOfBoundsException.
        data = data.substring(prefix.length(), data.length());
        byte[] imgBytes = Base64.decode(data, Base64.DEFAULT);
        // BitmapFactory returns null for bytes it cannot decode, and saveBitmap logs that and
        // stops.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
        saveBitmap(ctx, bitmap);
    }

    public static void savePngBase64(Context ctx, String data) {
        final String prefix = "data:image/png;base64,";
        // Same flow as saveJpegBase64 with the PNG prefix; saveBitmap still writes the image as
        // JPEG.
        data = data.substring(prefix.length(), data.length());
        byte[] imgBytes = Base64.decode(data, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
        saveBitmap(ctx, bitmap);
    }

    public static void saveBitmap(Context ctx, Bitmap bitmap) {
        try {
            // The millisecond timestamp names the file, so two saves in the same millisecond
            // target the same path.
            String imgName = System.currentTimeMillis() + ".jpg";
            String pathName = Environment.getExternalStorageDirectory().getPath()
                    + "/Download/" + imgName;
            Logger.debug("dana", "path is " + pathName);
            if (bitmap == null) {
                Logger.error("dana", "failed: bitmap is null");
                return;
            }
            // The Download folder is not created here; if it is missing the stream constructor
            // throws and the IOException branch below logs it.
            FileOutputStream fos = new FileOutputStream(pathName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();

            showToast(ctx, "图片已保存至：" + pathName);
            Logger.error("dana", "jpg okay!");
            try {
                // insertImage adds the file to the MediaStore image collection; its
                // FileNotFoundException is caught on its own so the scan below still runs.
                MediaStore.Images.Media.insertImage(
                        ctx.getContentResolver(), pathName, imgName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The scan makes the new file visible to media queries; its completion result is
            // ignored.
            MediaScannerConnection.scanFile(ctx, new String[]{pathName},
                    null, new EmptyScanListener());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("dana", "failed: " + e.getMessage());
        }
    }

    public static void downloadImage(Context context, String image_url) {
        downloadImageWithCallback(context, image_url, null);
    }

    public static void downloadImageWithCallback(Context context, String image_url, DownloadCallback callback) {
        // The task runs off the main thread and reports in onPostExecute through the callback,
        // which may be null.
        ImageDownloadTask task = new ImageDownloadTask(image_url, context, callback);
        TaskExecutor.executeTask(task);
    }

    public static boolean checkMd5(String filePath, String md5) {
        // An empty expected hash means there is nothing to verify, so it passes; an empty path
        // with a hash to check fails.
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            FileInputStream fis = null;
            // Stays empty when the file is missing or unreadable, so the comparison below then
            // returns false for any non-empty md5.
            String md5FromLocalFile = "";
            try {
                fis = new FileInputStream(filePath);
                byte[] bytes = readBytes(fis);
                if (bytes != null) {
                    md5FromLocalFile = AppUtils.md5Hex(bytes);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // equalsIgnoreCase lets an uppercase expected hash match the lowercase output of
            // toHex.
            return (md5.equalsIgnoreCase(md5FromLocalFile));
        }
    }

    /**
     * Reads the whole stream into memory in 1 KB chunks and closes it in every case, so the caller
     * must not use it afterwards; an IOException yields null.
     */
    public static byte[] readBytes(FileInputStream in) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int size = 0;
            while ((size = in.read(temp)) != -1) {
                bos.write(temp, 0, size);
            }
            in.close();
            bos.close();
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Uri getUriForFile(Context context, File file) {
        Uri fileUri;
        // From Android N, FileProvider builds a content Uri with authority packageName +
        // ".fileprovider", which needs a matching provider declared in the manifest; older
        // releases get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    /**
     * Called on the main thread from ImageDownloadTask.onPostExecute: onSuccess with the saved
     * file's absolute path, onFailure after a failure toast has been shown.
     */
    public interface DownloadCallback {
        void onSuccess(String path);
        void onFailure();
    }

}
