/*
 * Contract between the book-city presenter and its fragment: module lists are replaced or
 * appended, refresh is ended and condition tabs are shown. It extends PlaybackListener and holds
 * the channel argument key.
 */
package cn.lannenia.novel.module.bookcity.view

import cn.lannenia.novel.app.player.PlaybackListener
import cn.lannenia.novel.module.bookcity.model.bean.BookhomeMultiBean
import cn.lannenia.novel.netunit.bean.CategoryTabBean

/**
 * 书城
 */
interface BookcityView : PlaybackListener {
    /**
     * 刷新或加载模块
     */
    fun setModules(modules: MutableList<BookhomeMultiBean>)

    fun finishRefresh()

    /**
     * 加载更多模块
     */
    fun appendModules(modules: MutableList<BookhomeMultiBean>)

    fun showConditionTabs(conditionFields: MutableList<CategoryTabBean.ConditionField>?)

    /**
     * 重新请求首页数据
     */
    fun onRefresh()

    companion object {
        const val ARG_CHANNEL = "arg_channel"
    }
}
