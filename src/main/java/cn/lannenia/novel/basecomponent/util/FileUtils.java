/*
 * Helpers for the local file system: a recursive directory size, a recursive delete that can keep
 * the root directory, and a byte count rendered with B/K/M/G/T units. Each method works on its own
 * and shares no state with the others.
 */
package cn.lannenia.novel.basecomponent.util;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.bean.LogUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件操作类
 */
public class FileUtils {
    /**
     * 获取文件夹大小
     *
     * @param dir
     *            目标文件夹的路径
     * @return 文件夹大小
     * @throws Exception
     *             抛出异常
     */
    public static long getDirSize(File dir) throws Exception {
        // Sums file lengths depth first. If listFiles returns null, because dir is not a readable
        // directory, the exception is caught and the total so far is returned. A nested failure
        // only zeroes that subtree.
        long totalSize = 0L;
        try {
            File[] filelist = dir.listFiles();
            for (int i = 0; i < filelist.length; i++) {
                if (filelist[i].isDirectory()) {
                    totalSize += getDirSize(filelist[i]);
                } else {
                    totalSize += filelist[i].length();
                }
            }
        } catch (Exception e) {
            LogUtils.debug("target folder not exist");
        }

        return totalSize;
    }

    /**
     * 递归删除目录
     *
     * @param path
     *            文件路径
     * @param deleteRoot
     *            是否删除根目录
     */
    public static void deleteRecursive(String path, boolean deleteRoot) {
        if (TextUtils.isEmpty(path))
            return;

        try {
            File file = new File(path);
            // Children are always deleted, including the roots of subdirectories, before the root
            // itself is considered.
            if (file.isDirectory()) {
                File[] files = file.listFiles();

                int len = files.length;
                for (int i = 0; i < len; i++) {
                    deleteRecursive(files[i].getAbsolutePath(), true);

                }
            }

            if (deleteRoot) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    // A directory is removed only when it is empty after the children pass, so a
                    // child that failed to delete keeps its parents in place.
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动转换单位的文件大小
     * ---------------------------------
     * @param size 文件的
     *             字节大小,相当于 new File(path).length()
     * @return 转换大小后的文件大小 (例如 50.00K|2.00M ...)
     */
    public static String formatFileSize(double size) {
        // 当未超过1KB
        if (size / 1024 < 1) {
            // Below 1024 the raw double is printed, e.g. 512 gives "512.0Byte".
            return size + "Byte";
        }
        // 当未超过1MB
        if (size / 1024 / 1024 < 1) {
            // Converting through Double.toString keeps the decimal value printed for the double
            // before rounding half up. Example: 1536 gives 1.5, which prints "1.50K".
            BigDecimal bigDecimal = new BigDecimal(Double.toString(size / 1024));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        // 当未超过1GB
        if (size / 1024 / 1024 / 1024 < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(size / 1024 / 1024));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        if (size / 1024 / 1024 / 1024 / 1024 < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(size / 1024 / 1024 / 1024));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        } else {
            // At 1024 G and above, everything is shown in T, e.g. 2048 T prints "2048.00T".
            BigDecimal bigDecimal = new BigDecimal(size / 1024 / 1024 / 1024 / 1024);
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
        }
    }
}
