/*
 * Defines what page navigation needs from the reader: neighbouring chapters, chapter-boundary
 * checks and a content refresh. The page index defaults to the shared ReadBook position unless an
 * implementer overrides it.
 */
package cn.lannenia.novel.module.book.read.page

import cn.lannenia.novel.module.book.read.page.entities.TextChapter
import cn.lannenia.novel.service.reading.ReadBook

interface PageDataSource {

    fun hasPreviousChapter(): Boolean
    fun getCurrentChapter(): TextChapter?

    fun getPrevChapter(): TextChapter?

    fun getNextChapter(): TextChapter?

    fun getPageIndex(): Int = ReadBook.getPageIndex()

    fun isLastChapter(): Boolean

    fun upContent(init: Int = 0, isScroll: Boolean = true)

}
