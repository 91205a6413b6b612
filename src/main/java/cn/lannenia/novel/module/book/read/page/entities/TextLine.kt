package cn.lannenia.novel.module.book.read.page.entities

/**
 * 页面中的一行文字：行的上、基线、下位置，以及每个字的横向范围
 */
class TextLine(
        var text: String = "",
        var lineTop: Float = 0f,
        var lineBase: Float = 0f,
        var lineBottom: Float = 0f
) {
    private val textChars = arrayListOf<TextChar>()

    /**
     * Chars are kept in the order added; start and end are the x-range the char is drawn in.
     */
    fun addTextChar(charData: String, start: Float, end: Float, selected: Boolean) {
        textChars.add(TextChar(charData, start, end, selected))
    }

    private data class TextChar(val charData: String, val start: Float, val end: Float, var selected: Boolean)
}
