/*
 * Reads, inserts, updates and deletes rows of the books table through a RoomDatabase, using SQL
 * built by hand. COLUMNS sets a single column order. getBook reads by that order as cursor indices
 * and run binds by it as parameter positions, so both must change together with Book's
 * constructor. The three write methods all go through run, which compiles one statement, binds
 * each book in turn and commits only if every book went through.
 */
package cn.lannenia.novel.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.lannenia.novel.module.book.model.bean.Book;

/**
 * What Room's annotation processor makes from {@link BookDao}, written by hand: this Maven build runs no kapt.
 */
public final class BookDao_Impl implements BookDao {
    /**
     * Fifteen columns. A column's position here is both its cursor index in getBook and its bind
     * index in run.
     */
    private static final String COLUMNS = "`bookId`,`name`,`author`,`cover`,`totalChapterCount`,`lastCheckCount`,"
            + "`durChapterOrder`,`durChapterPos`,`durChapterTitle`,`durChapterId`,`itemKind`,`bookUpdateDesc`,"
            + "`bookStatus`,`countReaderDesc`,`durChapterTime`";
    private final RoomDatabase db;

    public BookDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public Book getBook(String bookId) {
        // bookId is passed as a bind argument, not joined into the SQL text.
        Cursor cursor = db.query("SELECT " + COLUMNS + " FROM books WHERE bookId = ?", new Object[]{bookId});
        try {
            // When no row matches, the result is null rather than an exception.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Indices 0 to 14 follow COLUMNS: for example, 4 is totalChapterCount and 14 is
            // durChapterTime, read as a long.
            return new Book(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getString(8),
                    cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getInt(12),
                    cursor.getString(13), cursor.getLong(14));
        } finally {
            cursor.close();
        }
    }

    @Override
    public void updateBook(Book... books) {
        // The replace turns each "`col`," into "`col` = ?,", and the appended " = ?" covers the
        // last column. That gives 15 SET parameters plus a 16th for the WHERE key, which run binds
        // after the columns.
        run("UPDATE OR ABORT `books` SET " + COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `bookId` = ?", true, books);
    }

    @Override
    public void deleteBook(Book... books) {
        run("DELETE FROM `books` WHERE `bookId` = ?", false, books);
    }

    @Override
    public void insertBook(Book... books) {
        // Fifteen placeholders match the fifteen columns. A row that conflicts on the key is
        // replaced.
        run("INSERT OR REPLACE INTO `books` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", true, books);
    }

    /** Runs one statement a book in a transaction: with all columns then the key, or with the key alone. */
    private void run(String sql, boolean allColumns, Book[] books) {
        db.beginTransaction();
        SupportSQLiteStatement statement = null;
        // Any exception while compiling or executing skips setTransactionSuccessful, so
        // endTransaction rolls back the books already written in this call. An empty array commits
        // nothing.
        try {
            statement = db.compileStatement(sql);
            for (Book book : books) {
                // The statement is reused for every book, so the previous book's bindings are
                // cleared first.
                statement.clearBindings();
                int index = 1;
                if (allColumns) {
                    statement.bindString(index++, book.getBookId());
                    statement.bindString(index++, book.getName());
                    statement.bindString(index++, book.getAuthor());
                    statement.bindString(index++, book.getCover());
                    statement.bindLong(index++, book.getTotalChapterCount());
                    statement.bindLong(index++, book.getLastCheckCount());
                    statement.bindLong(index++, book.getDurChapterOrder());
                    statement.bindLong(index++, book.getDurChapterPos());
                    // Only durChapterTitle, durChapterId and bookUpdateDesc go through
                    // bindNullable and can be stored as NULL. The other strings are bound as they
                    // are.
                    bindNullable(statement, index++, book.getDurChapterTitle());
                    bindNullable(statement, index++, book.getDurChapterId());
                    statement.bindString(index++, book.getItemKind());
                    bindNullable(statement, index++, book.getBookUpdateDesc());
                    statement.bindLong(index++, book.getBookStatus());
                    statement.bindString(index++, book.getCountReaderDesc());
                    statement.bindLong(index++, book.getDurChapterTime());
                }
                // For UPDATE, index is 16 here and the key fills the WHERE parameter. For DELETE
                // nothing has been bound, so index is still 1 and the key is the only parameter.
                // INSERT skips this step because its 15 parameters are already filled.
                if (!allColumns || sql.startsWith("UPDATE")) {
                    statement.bindString(index, book.getBookId());
                }
                statement.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
        } finally {
            // The statement is closed before endTransaction. A failure to close is swallowed so
            // that the transaction is still ended.
            if (statement != null) {
                try {
                    statement.close();
                } catch (Exception ignored) {
                    // closing the compiled statement is best effort
                }
            }
            db.endTransaction();
        }
    }

    /**
     * Writes SQL NULL for a null string instead of handing null to bindString.
     */
    static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
