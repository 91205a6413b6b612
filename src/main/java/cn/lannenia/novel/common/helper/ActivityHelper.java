package cn.lannenia.novel.common.helper;

import android.text.TextUtils;

import com.lannenia.baselib.util.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.lannenia.novel.module.book.model.bean.Book;
import cn.lannenia.novel.module.book.model.bean.BookChapter;

/**
 * Chapter texts kept on disk for the reader, one file per chapter under the app's files folder,
 * and the activity stack's finishAll for the reader's exit.
 */
public class ActivityHelper {

    public static void finishAll() {
        ActivityStack.getInstance().finishAll();
    }

    private static File chapterFile(Book book, BookChapter chapter) {
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "book_cache" + File.separator + book.getBookId());
        return new File(dir, chapter.getChapterOrder() + ".txt");
    }

    public static boolean hasLocalContent(Book book, BookChapter chapter) {
        return chapterFile(book, chapter).exists();
    }

    /**
     * The stored text, or null when the chapter is not stored or cannot be read.
     */
    public static String loadContent(Book book, BookChapter chapter) {
        File file = chapterFile(book, chapter);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveContent(Book book, BookChapter chapter, String content) {
        if (content == null) {
            return;
        }
        File file = chapterFile(book, chapter);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * The chapter text as trimmed paragraphs, blank lines dropped; a first line that repeats the
     * title is dropped too.
     */
    public static List<String> splitContent(String title, String content) {
        List<String> paragraphs = new ArrayList<>();
        if (content == null) {
            return paragraphs;
        }
        for (String line : content.split("\n")) {
            String paragraph = line.trim();
            if (paragraph.isEmpty()) {
                continue;
            }
            if (paragraphs.isEmpty() && TextUtils.equals(paragraph, title == null ? null : title.trim())) {
                continue;
            }
            paragraphs.add(paragraph);
        }
        return paragraphs;
    }
}
