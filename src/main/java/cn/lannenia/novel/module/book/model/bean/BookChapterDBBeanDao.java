/*
 * Maps BookChapterDBBean onto the BOOK_CHAPTER_DBBEAN table for greenDAO's AbstractDao, which
 * calls bindValues when writing and readKey and readEntity when reading. Column positions are
 * fixed: the Properties ordinals, the CREATE TABLE order, the bind indices 1 to 9 and the cursor
 * offsets 0 to 8 all name the same column for the same field. The key is the auto-incremented _id,
 * which updateKeyAfterInsert copies back into the entity after an insert.
 */
package cn.lannenia.novel.module.book.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_CHAPTER_DBBEAN", written by hand on greenDAO's API in the form its
 * generator gives. Values are bound as statement parameters.
 */
public class BookChapterDBBeanDao extends AbstractDao<BookChapterDBBean, Long> {

    public static final String TABLENAME = "BOOK_CHAPTER_DBBEAN";

    /**
     * Properties of entity BookChapterDBBean, for use in queries.
     */
    public static class Properties {
        /**
         * The first number is the property ordinal and matches the cursor offset in readEntity.
         * The last string is the column name used in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Book_id = new Property(1, String.class, "book_id", false, "BOOK_ID");
        public final static Property Chapter_id = new Property(2, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_title = new Property(3, String.class, "chapter_title", false, "CHAPTER_TITLE");
        public final static Property Chapter_order = new Property(4, int.class, "chapter_order", false, "CHAPTER_ORDER");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Next_chapter_id = new Property(6, String.class, "next_chapter_id", false, "NEXT_CHAPTER_ID");
        public final static Property Prev_chapter_id = new Property(7, String.class, "prev_chapter_id", false, "PREV_CHAPTER_ID");
        public final static Property User_id = new Property(8, Long.class, "user_id", false, "USER_ID");
    }

    public BookChapterDBBeanDao(DaoConfig config) {
        super(config);
    }

    public BookChapterDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists lets the call run on a database that already has the table without failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id uses AUTOINCREMENT, so an entity inserted with a null id gets a fresh rowid.
        // CHAPTER_ORDER is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_DBBEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"BOOK_ID\" TEXT," +
                "\"CHAPTER_ID\" TEXT," +
                "\"CHAPTER_TITLE\" TEXT," +
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," +
                "\"CONTENT\" TEXT," +
                "\"NEXT_CHAPTER_ID\" TEXT," +
                "\"PREV_CHAPTER_ID\" TEXT," +
                "\"USER_ID\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHAPTER_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookChapterDBBean entity) {
        // The compiled statement is reused across entities, and the null cases below bind nothing.
        // Clearing first makes those parameters NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite assign the key. For example, an
        // entity with id and user_id both null is written with parameters 1 and 9 as NULL.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getBook_id());
        bindString(stmt, 3, entity.getChapter_id());
        bindString(stmt, 4, entity.getChapter_title());
        stmt.bindLong(5, entity.getChapter_order());
        bindString(stmt, 6, entity.getContent());
        bindString(stmt, 7, entity.getNext_chapter_id());
        bindString(stmt, 8, entity.getPrev_chapter_id());
        Long userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindLong(9, userId);
        }
    }

    /**
     * Skips null strings so that the cleared parameter stays NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookChapterDBBean entity) {
        // Wraps the Android statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, at offset, in every row this DAO reads.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BookChapterDBBean readEntity(Cursor cursor, int offset) {
        BookChapterDBBean entity = new BookChapterDBBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookChapterDBBean entity, int offset) {
        // offset lets the same mapping read the nine columns from any starting column of a wider
        // cursor. For example, offset 3 reads _id from column 3 and USER_ID from column 11.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_title(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No null check is needed because the column is NOT NULL.
        entity.setChapter_order(cursor.getInt(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNext_chapter_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrev_chapter_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookChapterDBBean entity, long rowId) {
        // Writes the new rowid back so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookChapterDBBean entity) {
        // A null entity has no key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BookChapterDBBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of this table can be updated in place by key.
        return true;
    }
}
