/*
 * Callbacks the category presenter drives to draw its two module groups, plus the argument key
 * under which a channel is passed.
 */
package cn.lannenia.novel.category.view

import cn.lannenia.novel.app.player.PlaybackListener
import cn.lannenia.novel.category.model.CategoryTabResponse

interface ChannelView : PlaybackListener{
    companion object {
        const val ARG_CHANNEL = "arg_channel"
    }
    /**
     * 热门推荐
     */
    fun renderHotRecommend(group: CategoryTabResponse.CategoryModuleGroup?)

    /**
     * 分类推荐
     */
    fun renderCategoryRecommend(group: CategoryTabResponse.CategoryModuleGroup?)
}
