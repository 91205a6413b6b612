/*
 * Extracts a zip archive into a directory. It returns "-1" if the archive file is missing,
 * otherwise the absolute path of the last top-level directory entry whose name starts with "skin",
 * or "" if there is none. Each entry's path is checked to lie inside the target directory before
 * it is written. An entry that fails this check throws an IOException and stops extraction, and
 * entries already written stay on disk.
 */
package cn.lannenia.novel.basecomponent.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
    public static String unzip(String zipFilePath, String unzipDirectory) throws Exception {
        File file = new File(zipFilePath);
        if (!file.exists()) {
            return "-1";
        }
        FileInputStream fis = new FileInputStream(file);
        ZipInputStream zis = new ZipInputStream(fis);

        String skinRootDir = "";
        File destDir = new File(unzipDirectory);
        destDir.mkdirs();
        try {
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                // Canonical paths resolve "../" segments and symlinks before the containment test.
                if (!isInside(destDir, new File(destDir, ze.getName()))) {
                    throw new IOException("Zip entry is outside of the target directory: " + ze.getName());
                }
                if (ze.isDirectory()) {
                    File unzipFile = new File(unzipDirectory, ze.getName());

                    if (!unzipFile.exists()) {
                        boolean b = unzipFile.mkdirs();
                        if (!b) {
                            throw new IOException("Unable to create directory: " + unzipFile.getPath());
                        }
                    }
                    zis.closeEntry();
                    String parentDirectory = unzipFile.getParent();

                    // A directory counts as top level when its parent is the destination itself.
                    // For example, "skin_a/" under /x/out has parent /x/out, so its path becomes
                    // the result.
                    if (parentDirectory.equals(destDir.getAbsolutePath())
                            && ze.getName().startsWith("skin")) {
                        skinRootDir = unzipFile.getAbsolutePath();
                    }

                }

                if (!ze.isDirectory()) {
                    File f = new File(ze.getName());
                    // The output path is built by string concatenation, so unzipDirectory must end
                    // with a separator, as in "/x/out/" + "a.txt". The file's parent directories
                    // must already exist from earlier directory entries.
                    FileOutputStream fout = new FileOutputStream(unzipDirectory + f.getPath());
                    BufferedOutputStream bufout = new BufferedOutputStream(fout);
                    try {
                        byte[] buffer = new byte[1024];
                        int read = 0;
                        while ((read = zis.read(buffer)) != -1) {
                            bufout.write(buffer, 0, read);
                        }
                    } finally {
                        bufout.close();
                        fout.close();
                    }
                    zis.closeEntry();
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Closing the ZipInputStream also closes the underlying FileInputStream, on both
            // success and failure.
            zis.close();
        }
        return skinRootDir;
    }

    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Adding the separator stops a sibling such as "/data/out2" from passing as inside
        // "/data/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
}
