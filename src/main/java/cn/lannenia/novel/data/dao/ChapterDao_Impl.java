/*
 * Reads and writes rows of the chapters table through a RoomDatabase, using SQL built by hand.
 * getChapter looks up one chapter by book and order and maps the ten columns to a BookChapter by
 * index. insertChapters writes a batch in one transaction with a reused statement, and
 * countChapters counts a book's rows. The nullable start and end columns are read with isNull
 * checks and written through bindNullable, so they keep NULL.
 */
package cn.lannenia.novel.data.dao;

import android.database.Cursor;

import java.io.IOException;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.lannenia.novel.module.book.model.bean.BookChapter;

/**
 * What Room's annotation processor makes from {@link ChapterDao}, written by hand: this Maven build runs no kapt.
 */
public final class ChapterDao_Impl implements ChapterDao {
    private final RoomDatabase db;

    public ChapterDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public BookChapter getChapter(String bookId, int chapterOrder) {
        // chapterOrder is passed as a boxed Integer bind argument.
        Cursor cursor = db.query("SELECT `masterChapterId`,`chapterName`,`bookName`,`chapterOrder`,`hasLock`,`bookId`,"
                + "`nextChapterId`,`preChapterId`,`start`,`end` FROM chapters WHERE bookId = ? AND `chapterOrder` = ?",
                new Object[]{bookId, chapterOrder});
        try {
            if (!cursor.moveToFirst()) {
                // When there is no row for that book and order, the result is null.
                return null;
            }
            // Columns 8 and 9 become null when stored as NULL, so start and end stay unset rather
            // than taking a number.
            return new BookChapter(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3),
                    cursor.getInt(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                    cursor.isNull(8) ? null : cursor.getLong(8), cursor.isNull(9) ? null : cursor.getLong(9));
        } finally {
            cursor.close();
        }
    }

    @Override
    public void insertChapters(BookChapter... chapters) {
        // All rows go in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction discards the whole batch.
        db.beginTransaction();
        try (SupportSQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO `chapters` (`masterChapterId`,"
                    + "`chapterName`,`bookName`,`chapterOrder`,`hasLock`,`bookId`,`nextChapterId`,`preChapterId`,`start`,"
                    + "`end`) VALUES (?,?,?,?,?,?,?,?,?,?)")) {
            for (BookChapter chapter : chapters) {
                // Null entries in the varargs are skipped, so a batch with gaps still inserts the
                // rest.
                if (chapter == null) {
                    continue;
                }
                // The statement is shared across chapters, so the earlier bindings are cleared
                // first.
                statement.clearBindings();
                statement.bindString(1, chapter.getMasterChapterId());
                statement.bindString(2, chapter.getChapterName());
                statement.bindString(3, chapter.getBookName());
                statement.bindLong(4, chapter.getChapterOrder());
                statement.bindLong(5, chapter.getHasLock());
                statement.bindString(6, chapter.getBookId());
                // Both columns are NOT NULL: a missing neighbour is stored as "", the bean's default.
                statement.bindString(7, chapter.getNextChapterId() == null ? "" : chapter.getNextChapterId());
                statement.bindString(8, chapter.getPreChapterId() == null ? "" : chapter.getPreChapterId());
                bindNullable(statement, 9, chapter.getStart());
                bindNullable(statement, 10, chapter.getEnd());
                // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of
                // failing the batch.
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (IOException ignored) {
            // Only closing the compiled statement can throw this; the rows are already written.
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int countChapters(String bookId) {
        Cursor cursor = db.query("SELECT count(masterChapterId) FROM chapters WHERE bookId = ?", new Object[]{bookId});
        try {
            // count(masterChapterId) counts only rows where that column is not NULL, and a book
            // with no chapters gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Keeps start and end as SQL NULL when the bean holds none.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }
}
