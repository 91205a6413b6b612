/*
 * Declares the callbacks a screen implements to receive notice and message lists and a
 * refresh-finished signal, on top of PlaybackListener, plus the constants that tell the two list
 * types apart.
 */
package cn.lannenia.novel.module.mine.login2

import cn.lannenia.novel.app.player.PlaybackListener
import cn.lannenia.novel.netunit.bean.MessageChildBean

/**
 * 通知、消息View
 */
interface MessageView : PlaybackListener {
    /**
     * 显示通知
     */
    fun showNotices(list: List<MessageChildBean>)

    /**
     * 显示消息
     */
    fun showMessages(list: List<MessageChildBean>)

    /**
     * 刷新完成
     */
    fun onRefreshComplete()

    companion object {
        /**
         * 通知 标识
         */
        const val TYPE_NOTICE = 1

        /**
         * 消息 标识
         */
        const val TYPE_MESSAGE = 2

        /**
         * 标识参数
         */
        const val ARGS_TYPE = "args_type"
    }
}
