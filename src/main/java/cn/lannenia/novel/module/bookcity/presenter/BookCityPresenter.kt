/*
 * Presenter that links a BookcityView to a BookHomeRepository for the audio book part of the book
 * city. getAudioModule loads the home data for a channel and sends the condition tabs of the
 * selected home to the view. If the load fails, it falls back to mModel.getHomeData.
 * getAudioBookList starts the rank flow again from the beginning and getMoreData continues it.
 * Both share the mPage/mStart cursor that each successful response moves forward. Errors with a
 * non-empty desc are shown as a message; other errors only finish the refresh.
 */
package cn.lannenia.novel.module.bookcity.presenter

import android.text.TextUtils
import cn.lannenia.novel.app.lifecycle.Clearable
import cn.lannenia.novel.basecomponent.bean.ApiResult
import cn.lannenia.novel.basecomponent.callback.Callback
import cn.lannenia.novel.module.bookcity.model.bean.BookhomeMultiBean
import cn.lannenia.novel.module.bookcity.repository.BookHomeRepository
import cn.lannenia.novel.module.bookcity.view.BookcityView
import cn.lannenia.novel.netunit.bean.BookHomeBean
import cn.lannenia.novel.netunit.bean.BookHomeModules
import cn.lannenia.novel.netunit.bean.HomeFlowBean
import com.lannenia.baselib.util.StringUtils

/**
 * <p>文件描述：书城表现层<p>
 */
class BookCityPresenter(val mView: BookcityView) : Clearable {
    private val mModel: BookHomeRepository
    /**
     * The next page to request. getAudioBookList sets it back to 1, and every successful rank flow
     * response adds one, even a response without books.
     */
    private var mPage: Int
    /**
     * The start cursor taken from the last response's data.start and passed back with the next
     * request. It is reset to 0 for a fresh list.
     */
    private var mStart: Long = 0
    init {
        mModel = BookHomeRepository()
        mPage = 1
    }

    override fun clear() {
        mModel.reportTag()
    }


    /**
     * Modules with null conditions are skipped. showConditionTabs is called once for each
     * condition keyed audio_rank_type, so several matches mean several calls.
     */
    private fun buildAudioModule(modules: List<BookHomeModules>) {
        for (modulesBean in modules) {
            if (modulesBean.conditions == null) {
                continue
            }
            for (conditionsBean in modulesBean.conditions) {
                if (StringUtils.isEqual(conditionsBean.condition_key, "audio_rank_type")) {
                    mView.showConditionTabs(conditionsBean.condition_fields)
                }
            }
        }
    }

    //有声书首条数据接口
    fun getAudioModule(channel: String) {
        val mills = mModel.getValidMills(channel)
        mModel.loadBookHome(channel, mills, object : Callback<BookHomeBean> {
            override fun onSuccess(bookHomeBean: BookHomeBean) {
                val data = bookHomeBean.data
                // With no data or no homes, the refresh is finished and onRefresh is never
                // reached.
                if (data == null || data.homes == null) {
                    mView.finishRefresh()
                    return
                }
                // Only the first home flagged selected supplies tabs. If no home is selected, no
                // tabs are shown but onRefresh still runs.
                for (i in 0 until bookHomeBean.data.homes.size) {
                    if (bookHomeBean.data.homes[i].selected) {
                        buildAudioModule(bookHomeBean.data.homes[i].modules)
                        break
                    }
                }
                mView.onRefresh()
            }

            override fun onError(data: Any?) {
                // If fallback home data exists, it is used for the tabs and neither onRefresh nor
                // finishRefresh is called on this path.
                val homeData = mModel.getHomeData(channel)
                if (homeData != null) {
                    val modulesList = homeData.modules
                    buildAudioModule(modulesList)
                } else {
                    if (data is ApiResult) {
                        val result = data
                        if (!TextUtils.isEmpty(result.desc)) {
                            mView.showMessage(result.desc)
                            return
                        }
                    }
                    mView.finishRefresh()
                }
            }

            override fun onComplete(result: Any?) {}
        })
    }

    fun getAudioBookList(audioRankType: String) {
        // Example: the request goes out with start 0 and page 1. A success sets mPage to 2, so the
        // next getMoreData asks for page 2 with this response's start.
        mPage = 1
        mStart = 0
        mModel.loadAudioRankFlow(audioRankType, mStart, 1, object : Callback<HomeFlowBean> {
            override fun onSuccess(obj: HomeFlowBean) {
                val multiBeans = ArrayList<BookhomeMultiBean>()
                // The page advances on any success. If data or books is null, the view receives
                // nothing.
                mPage++
                if (obj.data != null && obj.data.books != null) {
                    mStart = obj.data.start
                    for (book in obj.data.books) {
                        multiBeans.add(BookhomeMultiBean(BookhomeMultiBean.TYPE_ONE, book,
                                4, audioRankType))
                    }
                    mView.setModules(multiBeans)
                }
            }

            override fun onError(data: Any?) {
                if (data is ApiResult) {
                    val result = data
                    if (!TextUtils.isEmpty(result.desc)) {
                        mView.showMessage(result.desc)
                        return
                    }
                }
                mView.finishRefresh()
            }

            override fun onComplete(result: Any?) {}
        })
    }

    fun getMoreData(audioRankType: String) {
        // Relies on the cursor left by earlier loads. On a fresh presenter the initial values send
        // page 1 and start 0. Results are appended, while getAudioBookList replaces the list.
        mModel.loadAudioRankFlow(audioRankType, mStart, mPage, object : Callback<HomeFlowBean> {
            override fun onSuccess(obj: HomeFlowBean) {
                val multiBeans = ArrayList<BookhomeMultiBean>()
                mPage++
                if (obj.data != null && obj.data.books != null) {
                    mStart = obj.data.start
                    for (book in obj.data.books) {
                        multiBeans.add(BookhomeMultiBean(BookhomeMultiBean.TYPE_ONE, book,
                                4, audioRankType))
                    }
                    mView.appendModules(multiBeans)
                }
            }

            override fun onError(data: Any?) {
                if (data is ApiResult) {
                    val result = data
                    if (!TextUtils.isEmpty(result.desc)) {
                        mView.showMessage(result.desc)
                        return
                    }
                }
                mView.finishRefresh()
            }

            override fun onComplete(result: Any?) {}
        })
    }
}
