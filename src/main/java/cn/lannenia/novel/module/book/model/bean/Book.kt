/*
 * Stores one book and the reader's progress in it, as a Room row in the books table, a Gson-mapped
 * response object and an Android Parcelable. Identity rests only on bookId: equals, hashCode and
 * the primary key all use it, so two copies with different progress compare equal. writeToParcel
 * and Creator.createFromParcel must keep the same field order and types, because the parcel holds
 * bare values with no names.
 */
package cn.lannenia.novel.module.book.model.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Index
import com.google.gson.annotations.SerializedName

@Entity(
        tableName = "books",
        primaryKeys = ["bookId"],
        indices = [Index(value = ["bookId"], unique = true)]
)
data class Book(
        @SerializedName("book_id")
        val bookId: String,
        @SerializedName("book_name")
        var name: String = "",
        var author: String = "",
        var cover: String = "",
        @SerializedName("chapter_count")
        var totalChapterCount: Int = 0,  //总章节数
        var lastCheckCount: Int = 0, //最新章节数
        @SerializedName("read_chapter_order")
        var durChapterOrder: Int = 1,
        var durChapterPos: Int = 0, //阅读位置
        var durChapterTitle: String? = null,
        @SerializedName("read_chapter_id")
        var durChapterId: String? = null,
        val itemKind: String = "book",
        @SerializedName("book_update_desc")
        var bookUpdateDesc: String? = null,
        @SerializedName("book_status")
        var bookStatus: Int = 0,
        @SerializedName("counter_reader_desc")
        var countReaderDesc: String = "",
        var durChapterTime: Long = System.currentTimeMillis(),
) : Parcelable {
    /**
     * Compares only bookId, so a list or set treats an updated copy of a book as the same book.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Book) {
            other.bookId == bookId
        } else false
    }

    override fun hashCode(): Int {
        return bookId.hashCode()
    }

    override fun toString(): String {
        return "Book(bookId=$bookId, name=$name, author=$author, cover=$cover, totalChapterCount=$totalChapterCount, lastCheckCount=$lastCheckCount, durChapterOrder=$durChapterOrder, durChapterPos=$durChapterPos, durChapterTitle=$durChapterTitle, durChapterId=$durChapterId, itemKind=$itemKind, bookUpdateDesc=$bookUpdateDesc, bookStatus=$bookStatus, countReaderDesc=$countReaderDesc, durChapterTime=$durChapterTime)"
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all fifteen fields in declaration order; nullable strings go through writeString,
     * which accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bookId)
        dest.writeString(name)
        dest.writeString(author)
        dest.writeString(cover)
        dest.writeInt(totalChapterCount)
        dest.writeInt(lastCheckCount)
        dest.writeInt(durChapterOrder)
        dest.writeInt(durChapterPos)
        dest.writeString(durChapterTitle)
        dest.writeString(durChapterId)
        dest.writeString(itemKind)
        dest.writeString(bookUpdateDesc)
        dest.writeInt(bookStatus)
        dest.writeString(countReaderDesc)
        dest.writeLong(durChapterTime)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Book> = Creator()
    }

    class Creator : Parcelable.Creator<Book> {
        /**
         * Reads back in the exact order writeToParcel wrote; fields declared non-null are asserted
         * with !!, while durChapterTitle, durChapterId and bookUpdateDesc may come back null.
         */
        override fun createFromParcel(`in`: Parcel): Book {
            val bookId = `in`.readString()
            val name = `in`.readString()
            val author = `in`.readString()
            val cover = `in`.readString()
            val totalChapterCount = `in`.readInt()
            val lastCheckCount = `in`.readInt()
            val durChapterOrder = `in`.readInt()
            val durChapterPos = `in`.readInt()
            val durChapterTitle = `in`.readString()
            val durChapterId = `in`.readString()
            val itemKind = `in`.readString()
            val bookUpdateDesc = `in`.readString()
            val bookStatus = `in`.readInt()
            val countReaderDesc = `in`.readString()
            val durChapterTime = `in`.readLong()
            return Book(
                    bookId = bookId!!,
                    name = name!!,
                    author = author!!,
                    cover = cover!!,
                    totalChapterCount = totalChapterCount,
                    lastCheckCount = lastCheckCount,
                    durChapterOrder = durChapterOrder,
                    durChapterPos = durChapterPos,
                    durChapterTitle = durChapterTitle,
                    durChapterId = durChapterId,
                    itemKind = itemKind!!,
                    bookUpdateDesc = bookUpdateDesc,
                    bookStatus = bookStatus,
                    countReaderDesc = countReaderDesc!!,
                    durChapterTime = durChapterTime
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Book?> {
            return arrayOfNulls(size)
        }
    }

}
