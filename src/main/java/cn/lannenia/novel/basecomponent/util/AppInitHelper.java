package cn.lannenia.novel.basecomponent.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.lannenia.novel.basecomponent.bean.AppConfig;

import java.io.File;

/**
 * Start-up work of the main screens: the app's folders and the screen values in AppConfig.
 */
public class AppInitHelper {

    /**
     * Creates the app's folders on external storage when they are missing.
     */
    public static void prepare() {
        String[] dirs = {AppConfig.appDir, AppConfig.apkPath, AppConfig.exitPageDir, AppConfig.imgDownloadDir,
                AppConfig.screenShot, AppConfig.notebookPicturePath, AppConfig.tempDir};
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    public static void initBase() {
        prepare();
    }

    /**
     * Fills AppConfig's screen size and system version.
     */
    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        AppConfig.main_screenWidth = dm.widthPixels;
        AppConfig.main_screenHeight = dm.heightPixels;
        AppConfig.system_Verson = Build.VERSION.SDK_INT;
        InfoFileStore.initInfoFile();
    }
}
