/*
 * Saves a bitmap to shared external storage off the UI thread, then reports back on the UI thread.
 * run picks a folder, writes the file through BitmapFileSaver, asks the media scanner to index it
 * and posts SaveResultCallback with the path. An empty path or any exception posts
 * SaveFailCallback instead. Both callbacks read this task's fields directly.
 */
package cn.lannenia.novel.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.common.BitmapFileSaver;
import cn.lannenia.novel.wxapi.WXShare;

import java.io.File;

/**
 * 后台保存位图任务
 */
final class SaveBitmapTask implements Runnable
{
    /**
     * The fields are package-visible because the UI-thread callbacks read activity, shareType and
     * wxShare after the save finishes.
     */
    final Bitmap bitmap;
    final Activity activity;
    final int shareType;
    final WXShare wxShare;

    SaveBitmapTask(Bitmap bitmap, Activity activity, int shareType, WXShare wxShare)
    {
        this.bitmap = bitmap;
        this.activity = activity;
        this.shareType = shareType;
        this.wxShare = wxShare;
    }

    @Override
    public void run()
    {
        try
        {
            File dir;
            dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
            String folderPath;
            // DCIM/Camera is preferred. If it is missing and cannot be created, Pictures is used
            // instead; its mkdirs result is not checked, so a folder path is always produced.
            if (!dir.exists())
            {
                if (dir.mkdirs())
                {
                    folderPath = dir.getAbsolutePath();
                } else
                {
                    dir = new File(Environment.getExternalStorageDirectory() + "/Pictures");
                    if (!dir.exists())
                        dir.mkdirs();
                    folderPath = dir.getAbsolutePath();
                }
            } else
            {
                folderPath = dir.getAbsolutePath();
            }

            String filePath = BitmapFileSaver.saveBitmap(folderPath, bitmap);
            // A null or empty path counts as failure. On success, the scan broadcast asks the
            // media scanner to index the new file.
            if (!TextUtils.isEmpty(filePath))
            {
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(filePath));
                intent.setData(uri);
                activity.sendBroadcast(intent);
                activity.runOnUiThread(new SaveResultCallback(this, filePath));
            } else
            {
                activity.runOnUiThread(new SaveFailCallback(this));
            }
        } catch (Exception e)
        {
            // Any exception from folder creation or saving ends in the same failure toast as an
            // empty path.
            e.printStackTrace();
            activity.runOnUiThread(new SaveFailCallback(this));
        }
    }
}
