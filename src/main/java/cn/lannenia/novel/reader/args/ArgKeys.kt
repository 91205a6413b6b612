/*
 * Shared string keys for the arguments a reader is opened with, such as the book and chapter ids
 * and an auth token.
 */
package cn.lannenia.novel.reader.args

import cn.lannenia.novel.app.player.PlaybackListener

interface ArgKeys : PlaybackListener {
    companion object {
        const val ARG_FROM_LOCATION = "from_location"

        const val ARG_BOOK_ID = "book_id"

        const val ARG_CHAPTER_ID = "chapter_id"

        const val ARG_REC_ID = "rec_id"

        const val ARG_AUTH_TOKEN = "auth_token"

    }
}
