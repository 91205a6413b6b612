/*
 * Room database over the books and chapters tables. It hands out one DAO per table.
 */
package cn.lannenia.novel.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import cn.lannenia.novel.data.dao.BookDao
import cn.lannenia.novel.data.dao.ChapterDao
import cn.lannenia.novel.module.book.model.bean.Book
import cn.lannenia.novel.module.book.model.bean.BookChapter

/**
 * The schema stays at version 1. With exportSchema set to false, Room writes no schema file.
 */
@Database(entities = [Book::class, BookChapter::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun bookDao(): BookDao

    abstract fun chapterDao(): ChapterDao


    companion object {
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }
    }
}
