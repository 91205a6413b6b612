/*
 * Room DAO for the chapters table. It finds one chapter by book and order, bulk-inserts chapters
 * and counts a book's chapters.
 */
package cn.lannenia.novel.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.lannenia.novel.module.book.model.bean.BookChapter

@Dao
interface ChapterDao {

    /**
     * Returns null when the book has no chapter at that order.
     */
    @Query("select * from chapters where bookId = :bookId and `chapterOrder` = :chapterOrder")
    fun getChapter(bookId: String, chapterOrder: Int): BookChapter?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChapters(vararg chapters: BookChapter?)

    /**
     * Counts only non-null masterChapterId values, and returns 0 for a book with no chapters.
     */
    @Query("select count(masterChapterId) from chapters where bookId = :bookId")
    fun countChapters(bookId: String): Int

}
