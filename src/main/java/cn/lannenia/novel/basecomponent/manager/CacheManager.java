package cn.lannenia.novel.basecomponent.manager;

import cn.lannenia.novel.basecomponent.util.FileUtils;

import java.io.File;

/**
 * The older screens' names for FileUtils' folder size and delete helpers.
 */
public class CacheManager {

    public static long getFolderSize(File dir) throws Exception {
        return FileUtils.getDirSize(dir);
    }

    public static String formatSize(double size) {
        return FileUtils.formatFileSize(size);
    }

    public static void deleteFolder(String path, boolean deleteRoot) {
        FileUtils.deleteRecursive(path, deleteRoot);
    }
}
