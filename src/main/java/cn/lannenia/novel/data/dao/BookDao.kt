/*
 * Room DAO for the books table. It looks up one book by bookId and updates, deletes or inserts any
 * number of books.
 */
package cn.lannenia.novel.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import cn.lannenia.novel.module.book.model.bean.Book

@Dao
interface BookDao {

    /**
     * Returns null when no row has this bookId.
     */
    @Query("SELECT * FROM books WHERE bookId = :bookId")
    fun getBook(bookId: String): Book?

    @Update
    fun updateBook(vararg books: Book)

    @Delete
    fun deleteBook(vararg books: Book)

    /**
     * A row that conflicts on a key is removed and then inserted again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBook(vararg books: Book)

}
