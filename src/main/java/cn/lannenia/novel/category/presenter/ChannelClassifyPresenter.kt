/*
 * Turns one category channel into view calls and reports category page analytics.
 * handleChannelModule records the channel's type and hands each recognised module to the matching
 * ChannelView render method. The three statistic methods attach that stored type to every event,
 * so they should run after it. clear cancels the remote data source's requests.
 */
package cn.lannenia.novel.category.presenter

import com.google.gson.JsonObject
import cn.lannenia.novel.app.lifecycle.Clearable
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker
import cn.lannenia.novel.category.model.CategoryTabResponse
import cn.lannenia.novel.category.remote.CategoryRemoteDataSource
import cn.lannenia.novel.category.view.ChannelView

class ChannelClassifyPresenter(private val view: ChannelView) : Clearable {

    private var classifyModel = CategoryRemoteDataSource()
    /**
     * Set only by handleChannelModule; stays null until then, or when the channel or its type is
     * null.
     */
    private var channelType: String? = null

    override fun clear() {
        classifyModel.cancelRequests()
    }

    /**
     * 分类tab页
     */
    fun handleChannelModule(channel: CategoryTabResponse.CategoryChannel?) {
        channelType = channel?.channel_type
        channel?.run {
            modules?.forEach { m ->
                when(m.type){
                    "hot_rec" -> view.renderHotRecommend(m.data)
                    "cate_rec" -> view.renderCategoryRecommend(m.data)
                }
            }
        }
    }

    /**
     * 分类标签点击事件
     */
    fun statisticCategoryClick(module: String?) {
        val statisticObject = JsonObject()
        statisticObject.addProperty("channel", channelType)
        statisticObject.addProperty("module", module)
        StatisticTracker.trackClick("70017", "-2002", "", statisticObject.toString())
    }

    /**
    分类页 pv
     */
    fun statisticPageView(){
        // No page view is sent while the channel type is still unknown.
        channelType?.run {
            val statisticObject = JsonObject()
            statisticObject.addProperty("channel", channelType)
            StatisticTracker.trackPageView("70017", "-1", "", statisticObject.toString())
        }
    }

    /**
    热门推荐点击事件
     */
    fun statisticRecommendClick(position:Int){
        val statisticObject = JsonObject()
        statisticObject.addProperty("channel", channelType)
        statisticObject.addProperty("pos", position)
        StatisticTracker.trackClick("70017", "-2001", "", statisticObject.toString())
    }
}
