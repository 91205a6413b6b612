package cn.lannenia.novel.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import cn.lannenia.novel.data.dao.BookDao;
import cn.lannenia.novel.data.dao.BookDao_Impl;
import cn.lannenia.novel.data.dao.ChapterDao;
import cn.lannenia.novel.data.dao.ChapterDao_Impl;

/**
 * What Room's annotation processor makes from {@link AppDatabase}, written by hand: this Maven build runs no kapt.
 * The tables follow the entities Book and BookChapter.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private static final String IDENTITY_HASH = "cn.lannenia.novel.data.AppDatabase/1";
    private volatile BookDao bookDao;
    private volatile ChapterDao chapterDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `books` (`bookId` TEXT NOT NULL, `name` TEXT NOT NULL, "
                        + "`author` TEXT NOT NULL, `cover` TEXT NOT NULL, `totalChapterCount` INTEGER NOT NULL, "
                        + "`lastCheckCount` INTEGER NOT NULL, `durChapterOrder` INTEGER NOT NULL, "
                        + "`durChapterPos` INTEGER NOT NULL, `durChapterTitle` TEXT, `durChapterId` TEXT, "
                        + "`itemKind` TEXT NOT NULL, `bookUpdateDesc` TEXT, `bookStatus` INTEGER NOT NULL, "
                        + "`countReaderDesc` TEXT NOT NULL, `durChapterTime` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_books_bookId` ON `books` (`bookId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `chapters` (`masterChapterId` TEXT NOT NULL, "
                        + "`chapterName` TEXT NOT NULL, `bookName` TEXT NOT NULL, `chapterOrder` INTEGER NOT NULL, "
                        + "`hasLock` INTEGER NOT NULL, `bookId` TEXT NOT NULL, `nextChapterId` TEXT NOT NULL, "
                        + "`preChapterId` TEXT NOT NULL, `start` INTEGER, `end` INTEGER, "
                        + "PRIMARY KEY(`bookId`, `masterChapterId`), FOREIGN KEY(`bookId`) REFERENCES `books`(`bookId`) "
                        + "ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chapters_bookId` ON `chapters` (`bookId`)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chapters_bookId_chapterOrder` "
                        + "ON `chapters` (`bookId`, `chapterOrder`)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `chapters`");
                db.execSQL("DROP TABLE IF EXISTS `books`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "books", "chapters");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `chapters`");
            db.execSQL("DELETE FROM `books`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public BookDao bookDao() {
        if (bookDao == null) {
            synchronized (this) {
                if (bookDao == null) {
                    bookDao = new BookDao_Impl(this);
                }
            }
        }
        return bookDao;
    }

    @Override
    public ChapterDao chapterDao() {
        if (chapterDao == null) {
            synchronized (this) {
                if (chapterDao == null) {
                    chapterDao = new ChapterDao_Impl(this);
                }
            }
        }
        return chapterDao;
    }
}
