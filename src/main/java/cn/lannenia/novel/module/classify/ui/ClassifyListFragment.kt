/*
 * Renders one channel's classify page as two grids, one of category items and one of hot
 * recommendations. newInstance turns the channel into a string argument. onActivityCreated parses
 * it back and hands it to the presenter before the base class runs, and the ChannelView render
 * callbacks fill the grids. Both grids follow one pattern: a header with a title and a hidden more
 * link, a two-column layout with 15dp spacing, and clicks that try a scheme link first and fall
 * back to a WebView with a token appended. The root view is kept and reused when the view is
 * recreated.
 */
package cn.lannenia.novel.module.classify.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import cn.etouch.logger.Logger
import cn.lannenia.novel.R
import cn.lannenia.novel.basecomponent.util.ApiClient
import cn.lannenia.novel.category.model.CategoryTabResponse
import cn.lannenia.novel.category.presenter.ChannelClassifyPresenter
import cn.lannenia.novel.category.view.ChannelView
import cn.lannenia.novel.common.helper.SchemeLinkHandler
import cn.lannenia.novel.common.mvp.ui.BaseFragment
import cn.lannenia.novel.module.main.ui.WebViewActivity
import cn.lannenia.novel.utils.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lannenia.baselib.decoration.GridSpaceDecoration
import com.lannenia.baselib.notification.ChannelUtils
import com.lannenia.baselib.notification.ImageLoader
import com.lannenia.baselib.util.StringUtils
import com.lannenia.baselib.util.ViewUtils
import kotlinx.android.synthetic.main.fragment_classify.*

class ClassifyListFragment : BaseFragment<ChannelClassifyPresenter, ChannelView>(), ChannelView {
    override fun getPresenterClass(): Class<ChannelClassifyPresenter> {
        return ChannelClassifyPresenter::class.java
    }

    override fun getViewClass(): Class<ChannelView> {
        return ChannelView::class.java
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        arguments?.let {
            val channel = it.getString("arg_channel")
            // The cast throws ClassCastException if the parsed value is not a CategoryChannel; the
            // key has the same value as BookcityView.ARG_CHANNEL.
            val ch = ChannelUtils.parseChannel(channel) as CategoryTabResponse.CategoryChannel
            presenter.handleChannelModule(ch)
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A kept root view may still belong to the old container, so it is detached first, because
        // a view that has a parent cannot be added to another.
        rootView?.let {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
        } ?: run {
            // Inflated only on the first call; later calls return the same view with its earlier
            // content.
            rootView = inflater.inflate(R.layout.fragment_classify, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log("onDestroyView")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.log("setUserVisibleHint ${isVisibleToUser}")
        // Counts a page view each time the page becomes visible, but only once a presenter exists.
        if (presenter != null && isVisibleToUser) {
            presenter.statisticPageView()
        }
    }

    override fun renderCategoryRecommend(categoryModule: CategoryTabResponse.CategoryModuleGroup?) {
        // A null module leaves the category grid as it was, whereas renderHotRecommend hides its
        // grid in that case.
        if (categoryModule == null) return
        val headerView = LayoutInflater.from(activity).inflate(R.layout.layout_recommend_header, null)
        ViewUtils.setVisible(headerView.findViewById<View>(R.id.checkMore_txt), false)
        headerView.findViewById<TextView>(R.id.specTitle_txt)!!.text = categoryModule.title
        val list = categoryModule.list
        val categoryAdapter = CategoryModuleAdapter(list)
        categoryAdapter.setOnItemClickListener { _, _, position ->
            var item = categoryAdapter.getItem(position)
            // The WebView opens only when the scheme handler does not take the link; the click
            // statistic is sent for any non-null item either way.
            if (item != null && !SchemeLinkHandler.openSchemeLink(activity, item.action_url)) {
                WebViewActivity.openUrl(activity, ApiClient.appendToken(activity, item.action_url))
            }
            item?.let {
                presenter.statisticCategoryClick(item.cate_id.toString())
            }
        }
        categoryAdapter.addHeaderView(headerView)
        // 15dp converted to pixels and passed as both spacing arguments.
        val space = ScreenUtils.dpToPxFloat(15f).toInt()
        categoryRv.layoutManager = GridLayoutManager(activity, 2)
        categoryRv.setHasFixedSize(true)
        categoryRv.isNestedScrollingEnabled = false
        // The decoration is added only once, because each render call would otherwise stack
        // another spacing decoration and widen the gaps.
        if (categoryRv.itemDecorationCount == 0) categoryRv.addItemDecoration(GridSpaceDecoration(space, space))
        categoryRv.adapter = categoryAdapter
    }

    override fun renderHotRecommend(recommendModule: CategoryTabResponse.CategoryModuleGroup?) {
        if (recommendModule == null) {
            ViewUtils.hide(recommendRv)
            return
        }
        ViewUtils.show(recommendRv)
        val headerView = LayoutInflater.from(activity).inflate(R.layout.layout_recommend_header, null)
        ViewUtils.setVisible(headerView.findViewById<View>(R.id.checkMore_txt), false)
        headerView.findViewById<TextView>(R.id.specTitle_txt)!!.text = recommendModule.title
        val list = recommendModule.list
        val recommendAdapter = RecommendModuleAdapter(list)
        recommendAdapter.setOnItemClickListener { _, _, position ->
            var item = recommendAdapter.getItem(position)
            // Unlike the category grid, an empty action_url opens nothing here.
            if (item != null && !StringUtils.isEmpty(item.action_url) && !SchemeLinkHandler.openSchemeLink(
                    activity,
                    item.action_url
                )
            ) {
                WebViewActivity.openUrl(activity, ApiClient.appendToken(activity, item.action_url))
            }
            // Sent on every click with a 1-based slot, so the first item reports 1, even when
            // getItem returns null.
            presenter.statisticRecommendClick(position + 1)
        }
        recommendAdapter.addHeaderView(headerView)
        val space = ScreenUtils.dpToPxFloat(15f).toInt()
        recommendRv.layoutManager = GridLayoutManager(activity, 2)
        recommendRv.setHasFixedSize(true)
        recommendRv.isNestedScrollingEnabled = false
        if (recommendRv.itemDecorationCount == 0) recommendRv.addItemDecoration(GridSpaceDecoration(space, space))
        recommendRv.adapter = recommendAdapter
    }

    /**
     * 分类Adapter
     */
    class CategoryModuleAdapter(data: List<CategoryTabResponse.CategoryItem>) :
        BaseQuickAdapter<CategoryTabResponse.CategoryItem, BaseViewHolder>(R.layout.item_category_file_list, data) {
        override fun convert(helper: BaseViewHolder, item: CategoryTabResponse.CategoryItem) {
            val img = helper.getView<ImageView>(R.id.fileIv)
            ImageLoader.load(mContext, item.cover)
                .placeholder(R.mipmap.ic_category_img)
                .centerCrop()
                .into(img)
            // The tile height is half the column width.
            adjustItemHeight(helper.itemView, 0.5f)
        }
    }

    /**
     * 猜你喜欢/热门推荐/推荐Adapter
     */
    class RecommendModuleAdapter(data: List<CategoryTabResponse.CategoryItem>) :
        BaseQuickAdapter<CategoryTabResponse.CategoryItem, BaseViewHolder>(R.layout.item_category_file_list, data) {
        override fun convert(helper: BaseViewHolder, item: CategoryTabResponse.CategoryItem) {
            val img = helper.getView<ImageView>(R.id.fileIv)
            ImageLoader.load(mContext, item.cover)
                .placeholder(R.mipmap.ic_category_img)
                .centerCrop()
                .into(img)
            // The tile height is 9/16 of the column width, giving a 16:9 tile.
            adjustItemHeight(helper.itemView, 9f / 16f)
        }
    }

    companion object {

        fun newInstance(channel: CategoryTabResponse.CategoryChannel): ClassifyListFragment {
            val fragment = ClassifyListFragment()
            // The string built here is what onActivityCreated passes to ChannelUtils.parseChannel.
            val channelArg = ChannelUtils.buildChannelArg(channel, channel.channel_type)

            val bundle = Bundle()
            bundle.putString("arg_channel", channelArg)
            fragment.arguments = bundle

            return fragment
        }

        fun adjustItemHeight(view: View, ratio: Float): ViewGroup.LayoutParams {
            // Column width is the screen width less 55dp, split over two columns with integer
            // division; for example, 1080px at density 3 gives (1080 − 165) / 2 = 457.
            val width = (ScreenUtils.getScreenWidth() - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(55f)) / 2
            val params = view.layoutParams
            // Changes the view's own LayoutParams object. With width 457, ratio 0.5 gives 228 and
            // 9/16 gives 257, both truncated.
            params.height = (width * ratio).toInt()
            params.width = width
            return params
        }
    }
}
