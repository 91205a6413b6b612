/*
 * Shows a channel's home list: a header that scrolls with the rows, above a refreshable list of
 * module beans. The channel arrives through the arguments set by newInstance. onAttach reads it,
 * and onActivityCreated uses it for the first presenter request. The first condition field becomes
 * selectedKey unless one is already chosen, and refresh and load-more both request by selectedKey,
 * doing nothing while it is null. Full lists replace the adapter rows and reset the no-more-data
 * state, while later pages are appended.
 */
package cn.lannenia.novel.module.bookcity.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import cn.lannenia.novel.R
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker
import cn.lannenia.novel.common.mvp.ui.RefreshListFragment
import cn.lannenia.novel.common.widget.TabItem
import cn.lannenia.novel.module.bookcity.adapter.BookcityAdapter
import cn.lannenia.novel.module.bookcity.model.bean.BookhomeMultiBean
import cn.lannenia.novel.module.bookcity.presenter.BookCityPresenter
import cn.lannenia.novel.module.bookcity.view.BookcityView
import cn.lannenia.novel.netunit.bean.CategoryTabBean
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lannenia.baselib.util.StringUtils
import kotlinx.android.synthetic.main.header_layout_bookcity.*

/**
 * 首页列表view
 */
class BookcityFragment : RefreshListFragment<BookCityPresenter, BookcityView>(), BookcityView {
    // Starts empty, but onAttach overwrites it with the argument, which is null when the key is
    // absent; a null channel skips the first request and the page-view event.
    private var channel: String? = ""
    // Field key of the current condition tab; stays null until showConditionTabs gets a non-empty
    // list and the tab view exists.
    private var selectedKey: String? = null
    // Assigned only in initViews, so appendModules and setModules throw if they run before it.
    private lateinit var mAdapter: BookcityAdapter

    override fun getPresenterClass(): Class<BookCityPresenter> {
        return BookCityPresenter::class.java
    }

    override fun getViewClass(): Class<BookcityView> {
        return BookcityView::class.java
    }

    override fun onLoadMore() {
        selectedKey?.let { presenter.getMoreData(it) }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        val headerView = LayoutInflater.from(activity).inflate(R.layout.header_layout_bookcity, null)
        mAdapter = BookcityAdapter(R.layout.item_bookcity_title_layout, null)
        // Relies on onAttach having already read the channel from the arguments.
        mAdapter.setChannel(channel)
        mAdapter.addHeaderView(headerView)
        mRecyclerView.adapter = mAdapter
    }

    override fun appendModules(modules: MutableList<BookhomeMultiBean>) {
        finishRefreshOrLoadMore()
        mAdapter.addData(modules)
    }

    // A full list replaces every row and resets the no-more-data state, unlike appendModules,
    // which keeps existing rows.
    override fun setModules(modules: MutableList<BookhomeMultiBean>) {
        resetNoMoreData()
        mAdapter.replaceData(modules)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Fires only when the page becomes visible, and only when a channel is set.
        if (isVisibleToUser && !channel.isNullOrEmpty()) {
            StatisticTracker.trackPageView(
                "70011",
                "-1",
                "",
                StatisticTracker.toJsonString("channel", channel)
            )
        }
    }


    override fun finishRefresh() {
        resetNoMoreData()
        finishRefreshOrLoadMore()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            channel = it.getString(BookcityView.ARG_CHANNEL)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        channel?.let {
            presenter.getAudioModule(it)
        }
    }

    override fun onRefresh() {
        selectedKey?.let { presenter.getAudioBookList(it) }
    }

    override fun showConditionTabs(conditionFields: MutableList<CategoryTabBean.ConditionField>?) {
        //添加tabLayout
        conditionFields?.let {
            // The null check skips building tabs when the synthetic lookup finds no rankingDateTab
            // view.
            if (it.isNotEmpty() && rankingDateTab != null) {
                val tabs = ArrayList<CustomTabEntity>()
                it.forEach { field ->
                    tabs.add(TabItem(field.field_name))
                }
                // Defaults to the first field only when nothing is chosen yet, so a key picked
                // earlier survives a repeated call.
                if (StringUtils.isEmpty(selectedKey)) {
                    selectedKey = it[0].field_key
                }
                rankingDateTab.setTabData(tabs)
                rankingDateTab.setOnTabSelectListener(object : OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        // Tabs were built in the list's order, so position indexes the same list;
                        // tapping the second tab takes it[1].field_key and reloads with it.
                        selectedKey = it[position].field_key
                        //刷新数据
                        onRefresh()
                    }

                    override fun onTabReselect(position: Int) {}
                })
            }
        }
    }

    companion object {
        /**
         * Stores the channel under ARG_CHANNEL, which onAttach reads back.
         */
        fun newInstance(channel: String): BookcityFragment {
            val cityFragment: BookcityFragment = BookcityFragment()
            val bundle = Bundle()
            bundle.putString(BookcityView.ARG_CHANNEL, channel)
            cityFragment.arguments = bundle
            return cityFragment
        }
    }
}
