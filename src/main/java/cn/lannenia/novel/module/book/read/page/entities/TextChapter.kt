package cn.lannenia.novel.module.book.read.page.entities

/**
 * 一个章节分好的页面
 */
data class TextChapter(
        val position: Int,
        val title: String,
        val pages: List<TextPage>,
        val chapterSize: Int
) {
    val pageSize: Int get() = pages.size

    val lastIndex: Int get() = pages.size - 1

    val lastPage: TextPage? get() = pages.lastOrNull()

    fun isLastIndex(index: Int): Boolean = index >= pages.size - 1

    /**
     * An index past the end gives the last page, as ReadBook keeps pageIndex clamped the same way.
     */
    fun page(index: Int): TextPage = pages.getOrElse(index) { pages.last() }
}
