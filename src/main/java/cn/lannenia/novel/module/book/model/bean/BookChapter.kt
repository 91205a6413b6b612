/*
 * Holds one chapter of a book, as a Room row in the chapters table, a Gson-mapped response object
 * and an Android Parcelable. A chapter is identified by bookId plus masterChapterId, both in the
 * primary key and in equals, and it links to its neighbours through nextChapterId and
 * preChapterId. The optional start and end values are parcelled behind a presence flag, so the
 * reader must consume exactly the ints and longs the writer emitted.
 */
package cn.lannenia.novel.module.book.model.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.google.gson.annotations.SerializedName

@Entity(tableName = "chapters",
        primaryKeys = ["bookId", "masterChapterId"],
        indices = [Index(
                value = ["bookId"]
        ), Index(
                value = ["bookId", "chapterOrder"],
                unique = true
        )],
        foreignKeys = [ForeignKey(
                entity = Book::class
                , parentColumns = ["bookId"], childColumns = ["bookId"], onDelete = ForeignKey.CASCADE
        )]
)
data class BookChapter(
        @SerializedName("mask_chapter_id")
        var masterChapterId: String = "",
        @SerializedName("chapter_name")
        var chapterName: String = "",
        @SerializedName("book_name")
        var bookName: String = "",
        @SerializedName("chapter_order")
        var chapterOrder: Int = 1,
        @SerializedName("has_lock")
        var hasLock: Int = 1,
        @SerializedName("book_id")
        var bookId: String = "",
        @SerializedName("next_chapter_id")
        var nextChapterId: String = "",
        @SerializedName("prev_chapter_id")
        var preChapterId: String = "",
        var start: Long? = null,
        var end: Long? = null
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (other is BookChapter) {
            return other.bookId == bookId && other.masterChapterId == masterChapterId
        } else return false
    }

    /**
     * Hashes bookId alone, which stays consistent with equals because equal chapters share a
     * bookId; all chapters of one book land in the same hash bucket.
     */
    override fun hashCode(): Int {
        return bookId.hashCode()
    }

    override fun toString(): String {
        return "BookChapter(masterChapterId=$masterChapterId, chapterName=$chapterName, bookName=$bookName, chapterOrder=$chapterOrder, hasLock=$hasLock, bookId=$bookId, nextChapterId=$nextChapterId, preChapterId=$preChapterId, start=$start, end=$end)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(masterChapterId)
        dest.writeString(chapterName)
        dest.writeString(bookName)
        dest.writeInt(chapterOrder)
        dest.writeInt(hasLock)
        dest.writeString(bookId)
        dest.writeString(nextChapterId)
        dest.writeString(preChapterId)

        // Presence flag: 1 followed by the long when set, a lone 0 when null; for example start
        // null and end 500 write 0, 1, 500.
        if (start != null) {
            dest.writeInt(1)
            dest.writeLong(start!!)
        } else {
            dest.writeInt(0)
        }

        if (end != null) {
            dest.writeInt(1)
            dest.writeLong(end!!)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookChapter> = Creator()
    }

    class Creator : Parcelable.Creator<BookChapter> {
        override fun createFromParcel(`in`: Parcel): BookChapter {
            val masterChapterId = `in`.readString()
            val chapterName = `in`.readString()
            val bookName = `in`.readString()

            val chapterOrder = `in`.readInt()
            val hasLock = `in`.readInt()
            val bookId = `in`.readString()
            val nextChapterId = `in`.readString()
            val preChapterId = `in`.readString()

            // Mirrors the flag written for start: a nonzero flag means a long follows, otherwise
            // nothing is read and the value stays null.
            var start: Long? = null
            if (`in`.readInt() != 0) {
                start = `in`.readLong()
            }

            var end: Long? = null
            if (`in`.readInt() != 0) {
                end = `in`.readLong()
            }
            return BookChapter(
                    masterChapterId = masterChapterId!!,
                    chapterName = chapterName!!,
                    bookName = bookName!!,
                    chapterOrder = chapterOrder,
                    hasLock = hasLock,
                    bookId = bookId!!,
                    nextChapterId = nextChapterId!!,
                    preChapterId = preChapterId!!,
                    start = start,
                    end = end
            )

        }

        override fun newArray(size: Int): Array<BookChapter?> {
            return arrayOfNulls(size)
        }
    }
}
