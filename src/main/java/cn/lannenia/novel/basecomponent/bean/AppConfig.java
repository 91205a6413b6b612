/*
 * Holds app-wide constants and mutable static settings: a folder tree whose subfolders each append
 * a fixed suffix to appDir, which sits under the external storage path, plus screen sizes, a
 * countdown length and package-based identifiers. Every path string is built once, when the class
 * is first loaded.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.os.Environment;

public class AppConfig {

    /**
     * rootDir.
     */
    public static final String rootDir =
            Environment.getExternalStorageDirectory().getPath();
    /**
     * appDir.
     */
    public static final String appDir = rootDir + "/etouch/.wlnovel/";

    /**
     * apk dir.
     */
    public static final String apkPath = appDir + ".apks/";

    /**
     * exitPageDir.
     */
    public static final String exitPageDir = appDir + "exitpage/";
    /**
     * imgDownloadDir.
     */
    public static final String imgDownloadDir = appDir + "download/";
    /**
     * screenShot.
     */
    public static final String screenShot = appDir + "bgPath/";

    /**
     * notebookPicturePath.
     */
    public static final String notebookPicturePath = appDir + ".icon/";
    /**
     * tempDir.
     */
    public static final String tempDir = appDir + ".temp/";


    /**
     * Not final and starts at zero, so readers see 0 until something assigns a value; the same
     * holds for the other screen-size fields.
     */
    public static int main_screenWidth;

    public static int main_screenHeight;


    public static int navbar_screenHeight;


    /**
     * count_down_time.
     */
    public static int count_down_time = 60 * 1000;

    public static int system_Verson = 0;

    /**
     * scehme.
     */
    public static final String ActionFirsTittle = "cn.lannenia.novel";

    public static final String FileProviderAuthority = "cn.lannenia.novel.fileprovider";

}
