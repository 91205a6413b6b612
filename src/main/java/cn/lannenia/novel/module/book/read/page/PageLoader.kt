/*
 * Turns the reader's position into pages for display and moves that position forward or back. The
 * position is ReadBook's page index, read through PageDataSource. A move either shifts that index
 * inside the chapter or hands off to ReadBook's chapter move, then refreshes content when
 * animated. The getters build the current page and its neighbours from the current, previous or
 * next chapter. When ReadBook.getChapterTitle returns a value, getNextPage, getPrevPage and
 * getCurrentPage return an error page carrying it. A missing page falls back to a formatted
 * TextPage holding only the chapter title, or to an empty formatted TextPage when there is no
 * chapter.
 */
package cn.lannenia.novel.module.book.read.page

import cn.etouch.logger.Logger
import cn.lannenia.novel.module.book.read.page.entities.TextPage
import cn.lannenia.novel.service.reading.ReadBook

/**
 * 页面行为数据源
 */

class PageLoader(dataSource: PageDataSource) :
    BasePageProvider<TextPage>(dataSource) {


    /**
     * Returns false and leaves the position untouched when hasNextPage is false. If the chapter
     * reports the current index as its last, ReadBook moves to the next chapter. Otherwise the
     * index just grows by one, for example from 4 to 5. With isAnim, upContent(0, false) then
     * reloads the shown content.
     */
    fun moveToNextPage(isAnim: Boolean): Boolean {
        var isSuccess = false
        val dataSource = getDataSource()
        if (hasNextPage()) {
            val currentChapter = dataSource.getCurrentChapter()
            if (currentChapter != null && currentChapter.isLastIndex(dataSource.getPageIndex())) {
                ReadBook.moveToNextChapter(isAnim)
            } else {
                ReadBook.setPageIndex(dataSource.getPageIndex() + 1)
            }
            if (isAnim) {
                dataSource.upContent(0, false)
            }
            isSuccess = true
        }
        return isSuccess
    }


    fun moveToPrevPage(isAnim: Boolean): Boolean {
        var isSuccess = false
        val dataSource = getDataSource()
        if (hasPrevPage()) {
            // An index of 0 or below means the previous chapter must be entered through ReadBook
            // rather than decrementing into a negative index.
            if (dataSource.getPageIndex() <= 0) {
                ReadBook.moveToPrevChapter(isAnim)
            } else {
                ReadBook.setPageIndex(dataSource.getPageIndex() - 1)
            }
            if (isAnim) {
                dataSource.upContent(0, false)
            }
            isSuccess = true
        }
        return isSuccess
    }


    // 下一页
    fun getNextPage(): TextPage {

        val dataSource = getDataSource()
        val loadingErrorChapter = ReadBook.getChapterTitle()
        // A non-null title from ReadBook short-circuits every chapter lookup below.
        loadingErrorChapter?.let {
            return TextPage(
                itemErrorPage = it
            ).format()
        }
        val currentChapter = dataSource.getCurrentChapter()
        // With pageSize 10, index 8 yields page 9 of this chapter. Index 9 falls through to the
        // chapter-boundary checks.
        if (currentChapter != null && dataSource.getPageIndex() < currentChapter.pageSize - 1) {
            return currentChapter.page(dataSource.getPageIndex() + 1)
                ?: TextPage(title = currentChapter.title).format()
        }
        //不存在下一章的页面数据源
        if (!dataSource.isLastChapter()) {
            // Only when isLastChapter is true does the code go on to read page 0 of the next
            // chapter. Otherwise it returns this unformatted error page with empty text.
            return TextPage(itemErrorPage = "")
        }
        val nextChapter = dataSource.getNextChapter() ?: return TextPage().format()
        return nextChapter.page(0)
            ?: TextPage(title = nextChapter.title).format()
    }

    //下下页
    fun getPageAfterNext(): TextPage {

        val dataSource = getDataSource()
        val currentChapter = dataSource.getCurrentChapter()

        // Any null chapter skips out of this block to the empty page at the end.
        run {
            if (currentChapter != null) {
                // With pageSize 10: index 7 gives page 9, index 8 gives page 0 of the next
                // chapter, and index 9 gives page 1 of the next chapter.
                if (dataSource.getPageIndex() < currentChapter.pageSize - 2) {
                    return currentChapter.page(dataSource.getPageIndex() + 2)
                        ?: TextPage(title = currentChapter.title).format()
                } else {
                    // 此时的下下页落在下一章中
                    val nextChapter = dataSource.getNextChapter()
                    if (nextChapter != null) {
                        return if (dataSource.getPageIndex() < currentChapter.pageSize - 1) {
                            nextChapter.page(0) ?: TextPage(
                                title = nextChapter.title
                            ).format()
                        } else {
                            nextChapter.page(1) ?: TextPage(
                                title = nextChapter.title
                            ).format()
                        }
                    }
                }
            }
        }

        //当下页和下章已经没有页面的时候
        return TextPage().format()
    }

    fun getPrevPage(): TextPage {

        val dataSource = getDataSource()
        val loadingErrorChapter = ReadBook.getChapterTitle()
        loadingErrorChapter?.let {
            return TextPage(itemErrorPage = it).format()
        }
        // At index 0 the previous page is the last page of the previous chapter.
        if (dataSource.getPageIndex() > 0) {
            val currentChapter = dataSource.getCurrentChapter()
            if (currentChapter != null) {
                return currentChapter.page(dataSource.getPageIndex() - 1)
                    ?: TextPage(title = currentChapter.title).format()
            }
        }
        val prevChapter = dataSource.getPrevChapter() ?: return TextPage().format()
        return prevChapter.lastPage
            ?: TextPage(title = prevChapter.title).format()
    }


    /**
     * 是否存在下一页
     */
    fun hasNextPage(): Boolean {

        val dataSource = getDataSource()
        // Whenever isLastChapter is true, this reports a next page regardless of the index.
        // Otherwise it reports one when there is no current chapter or the index is not the
        // chapter's last.
        if (dataSource.isLastChapter()) {
            return true
        }
        val dataChapter = dataSource.getCurrentChapter()
        //不为章节的最后一个 展示的就是章节文章数据
        return dataChapter == null || !dataChapter.isLastIndex(dataSource.getPageIndex())
    }


    /**
     * 下下页
     */
    fun hasMorePages(): Boolean {
        val dataSource = getDataSource()
        if (dataSource.isLastChapter()) {
            return true
        }
        val pageIndex = dataSource.getPageIndex()
        val dataChapter = dataSource.getCurrentChapter()
        // With no chapter, pageSize counts as 1, so the limit is -1 and any index of 0 or more
        // gives false. With pageSize 10, indexes below 8 give true.
        val pageSize = (dataChapter?.pageSize ?: 1) - 2
        return pageIndex < pageSize
    }


    /**
     * 是否存在上一页数据
     */
    fun hasPrevPage() =
        getDataSource().hasPreviousChapter() || getDataSource().getPageIndex() > (0)

    fun getCurrentPage(): TextPage {

        val dataSource = getDataSource()
        val loadingErrorChapter = ReadBook.getChapterTitle()
        loadingErrorChapter?.let {
            return TextPage(itemErrorPage = it).format()
        }
        Logger.log("currentPage pageIndex  ${dataSource.getPageIndex()}")
        // When there is no current chapter, the result is an empty formatted page rather than
        // null.
        val currentChapter = dataSource.getCurrentChapter()
            ?: return TextPage().format()
        return currentChapter.page(dataSource.getPageIndex())
            ?: TextPage(title = currentChapter.title).format()
    }

}
