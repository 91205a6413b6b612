/*
 * Shows one bottom-of-page ad in the reader, fetched through AdCacheLoader and drawn by the SDK
 * that supplied it. loadDex24Ad starts a request; AdCacheLoader then calls back into
 * onRequestStarted, onAdLoaded or onAdFailed, and each one logs a statistic. onAdLoaded picks a
 * bind method by the ad's runtime type. Two layouts share this view: bottomAdCl is a card filled
 * in by hand for KuaiMa, TT feed and Baidu ads, and expressAdContainer holds a ready-made SDK view
 * for TT express and GDT banner ads. Each bind method hides the layout it does not use, so a later
 * ad can switch modes cleanly.
 */
package cn.lannenia.novel.module.book.read.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import cn.etouch.logger.Logger
import cn.lannenia.novel.R
import cn.lannenia.novel.ad.cache.AdCacheLoader
import cn.lannenia.novel.ad.model.AdInfo
import cn.lannenia.novel.ad.model.AdSdkRecord
import cn.lannenia.novel.app.exposure.PageViewStats
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker
import cn.lannenia.novel.common.ad.baidu.BaiduNativeAd
import cn.lannenia.novel.common.ad.gdt.GdtBannerAd
import cn.lannenia.novel.common.ad.kuaima.BaseAdData
import cn.lannenia.novel.common.ad.kuaima.KuaiMaFeedAd
import cn.lannenia.novel.common.ad.toutiao.ExpressAdItem
import cn.lannenia.novel.common.ad.toutiao.FeedAdItem
import cn.lannenia.novel.module.reader.ReaderPrefs
import cn.lannenia.novel.netunit.bean.ChapterAdsReportBean
import cn.lannenia.novel.service.reading.ReadBook
import cn.lannenia.novel.utils.SystemUtils
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.dueeeke.videoplayer.util.PlayerUtils
import com.google.gson.JsonObject
import com.lannenia.baselib.notification.ImageLoader
import com.lannenia.baselib.util.ResourceUtils
import com.lannenia.baselib.util.StringUtils
import com.lannenia.baselib.util.ViewUtils
import kotlinx.android.synthetic.main.view_ad_bottom_reader.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * Ad slot at the bottom of the reader. It acts as its own load callback for adLoader, so ad
 * results come straight back into this view.
 */
class ReaderAdBottomView : FrameLayout, AdCacheLoader.AdLoadCallback {

    /**
     * Page tag written into every ChapterAdsReportBean this view sends.
     */
    private var sourcePage = "reader_bottom"

    /**
     * Built from the view's own context. Each constructor switches it to express mode before any
     * request is made.
     */
    private val adLoader: AdCacheLoader = AdCacheLoader(context)

    /**
     * All three constructors repeat the same setup: inflate the layout, show adNightBg when
     * readerTheme is 1 or night mode is on, and set express mode on the loader.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_ad_bottom_reader, this)
        val prefs = ReaderPrefs.getInstance(context)
        ViewUtils.setVisible(adNightBg, prefs.readerTheme == 1 || prefs.isNight)
        adLoader.setExpressMode(true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.view_ad_bottom_reader, this)
        val prefs = ReaderPrefs.getInstance(context)
        ViewUtils.setVisible(adNightBg, prefs.readerTheme == 1 || prefs.isNight)
        adLoader.setExpressMode(true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        View.inflate(context, R.layout.view_ad_bottom_reader, this)
        val prefs = ReaderPrefs.getInstance(context)
        ViewUtils.setVisible(adNightBg, prefs.readerTheme == 1 || prefs.isNight)
        adLoader.setExpressMode(true)
    }

    /**
     * Asks the loader for the ad, then registers this view to receive the result through the
     * AdLoadCallback methods below.
     */
    fun loadDex24Ad(adDex24Bean: AdInfo) {
        adLoader.requestAd(adDex24Bean, false)
        adLoader.fetchAd(adDex24Bean, this)
    }

    /**
     * Logs the request with the SDK source code and queues a chapter ad report that has no count
     * argument. This assumes record is non-null.
     */
    override fun onRequestStarted(record: AdSdkRecord?) {
        val data = JSONObject()
        data.put("from", AdCacheLoader.getSourceCode(record?.sdkType))
        StatisticTracker.trackView("70008", "-140", "", data.toString())
        reportChapterAd(
            ChapterAdsReportBean(
                sourcePage,
                record!!.sdkType
            )
        )
    }

    /**
     * Statistics and the chapter report are sent before the destroyed-activity check, so a load is
     * counted even if nothing gets bound.
     */
    override fun onAdLoaded(feedBean: BaseAdData) {
        val data = JSONObject()
        data.put("from", AdCacheLoader.getSourceCode(feedBean.sdkName))
        data.put("status", "success")
        StatisticTracker.trackView("70008", "-141", "", data.toString())

        reportChapterAd(
            ChapterAdsReportBean(
                sourcePage,
                feedBean.sdkName,
                1
            )
        )

        // Stops here if the hosting activity is gone, so nothing is bound to a dead window.
        if (SystemUtils.isActivityDestroyed(context)) return

        // Binding touches views, so it runs on the main dispatcher. Any BaseAdData subtype not
        // listed below is dropped silently.
        GlobalScope.launch(Dispatchers.Main) {
            when (feedBean) {
                is KuaiMaFeedAd -> {
                    bindKmView(feedBean)
                }
                is FeedAdItem -> {
                    bindTtView(feedBean)
                }
                is GdtBannerAd -> {
                    bindGdtView(feedBean)
                }
                is BaiduNativeAd -> {
                    bindBdView(feedBean)
                }
                is ExpressAdItem -> {
                    bindTtExpressView(feedBean)
                }
            }
        }
    }

    /**
     * Only logs the failure, with status "fail". The current layout stays as it is.
     */
    override fun onAdFailed(sdkType: String?, errorCode: String?, errorMsg: String?) {
        val data = JSONObject()
        data.put("from", AdCacheLoader.getSourceCode(sdkType))
        data.put("status", "fail")
        StatisticTracker.trackView("70008", "-141", "", data.toString())
    }

    /**
     * 设置广告交互监听等属性
     */
    private fun setupExpressAd(ad: ExpressAdItem) {
        // The express view reaches the screen only through onRenderSuccess below. Until then
        // expressAdContainer stays empty.
        ad.ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, i: Int) {}
            override fun onAdShow(view: View, i: Int) {}
            override fun onRenderFail(view: View, msg: String, i: Int) {
                Log.e("onRenderFail", msg + i)
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                // A count of 1 is reported only after rendering succeeds. A failed render is just
                // written to the log.
                reportChapterAd(
                    ChapterAdsReportBean(
                        sourcePage,
                        ad.sdkName,
                        1
                    )
                )

                view.setBackground(ResourceUtils.getDrawable(context, R.drawable.shape_ffffffff_ffffff))
                // Clears the old view so the container never holds more than one rendered ad.
                expressAdContainer.removeAllViews()
                expressAdContainer.addView(view)
            }
        })
        setupDislike(ad.ad)
        // 4: 下载类广告
        if (ad.ad.interactionType != 4) return
        // Download-type ads also get a listener, whose callbacks are all empty.
        ad.ad.setDownloadListener(AppDownloadListener())
    }

    /**
     * 使用TT SDK渲染的信息流广告
     */
    private fun bindTtExpressView(bean: ExpressAdItem) {
        Logger.info("bindTTExpressView, bean : ${bean.ad}")
        val data = JSONObject().apply {
            put("from", AdCacheLoader.getSourceCode(bean.sdkName))
        }
        // Hides the hand-built card and shows an empty express container. The rendered view is
        // added later by the listener that setupExpressAd registers.
        ViewUtils.setVisible(bottomAdCl, false)
        expressAdContainer.removeAllViews()
        ViewUtils.show(expressAdContainer)
        bean.ad.render()
        setupExpressAd(bean)
    }

    /**
     * 设置广告的不喜欢
     */
    private fun setupDislike(ad: TTNativeExpressAd) {
        // The dislike dialog is tied to the activity found from this view, and its callbacks do
        // nothing.
        ad.setDislikeCallback(ViewUtils.getActivity(this), DislikeCallback())
    }

    /**
     * 头条自渲染信息流广告
     */
    private fun bindTtView(bean: FeedAdItem) {
        Logger.info("bindTtView, bean : ${bean.ad}")
        val data = JSONObject().apply {
            put("from", AdCacheLoader.getSourceCode(bean.sdkName))
        }
        // Page-view event tagged with ad type "2", the same tag its click event uses.
        PageViewStats.viewEvent(
            context,
            -1400,
            70008,
            "",
            buildAdTypeJson("2")
        )
        ViewUtils.show(bottomAdCl)
        ViewUtils.setVisible(kmLogoIv, false)
        ViewUtils.setVisible(expressAdContainer, false)
        ViewUtils.show(adLogoIv)
        adLogoIv.setImageResource(R.drawable.icon_ad_tt_logo)
        // The title slot shows the ad's description and the description slot shows its title.
        adTitleTxt.text = StringUtils.safeString(bean.description)
        adDescTxt.text = StringUtils.safeString(bean.title)
        val clickViews = ArrayList<View>()
        val creativeViews = ArrayList<View>()
        // 自定义CTA按钮
        clickViews.add(bottomAdCl)
        creativeViews.add(checkInfoTxt)
        ImageLoader.load(context, bean.imageUrl)
            .placeholder(R.drawable.img_default_cover)
            .error(R.drawable.img_default_cover)
            .into(adIconIv)
        //设置广告交互监听
        bean.ad.registerViewForInteraction(
            bottomAdCl,
            clickViews,
            creativeViews,
            object : TTNativeAd.AdInteractionListener {
                // A normal click fires both a page-stats click and a tracker click. A creative
                // click fires only the tracker click.
                override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                    PageViewStats.clickEvent(
                        context,
                        -1400,
                        70008,
                        "",
                        buildAdTypeJson("2"),
                        ""
                    )
                    StatisticTracker.trackClick("70008", "-1400", "", data.toString())
                }

                override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                    StatisticTracker.trackClick("70008", "-1400", "", data.toString())
                }

                override fun onAdShow(ad: TTNativeAd?) {
                    StatisticTracker.trackView("70008", "-1400", "", data.toString())
                }
            })
    }

    /**
     * Does nothing on cancel or select. It exists only so setupDislike can register a callback
     * with the SDK.
     */
    class DislikeCallback : TTAdDislike.DislikeInteractionCallback {
        override fun onCancel() {}
        override fun onSelected(position: Int, value: String) {}

    }

    /**
     * 下载监听
     */
    class AppDownloadListener : TTAppDownloadListener {
        /**
         * Every download callback is empty, so download progress and install state are not
         * reflected in this view.
         */
        override fun onDownloadActive(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {

        }

        override fun onDownloadPaused(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {

        }

        override fun onDownloadFailed(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {

        }

        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {

        }

        override fun onInstalled(fileName: String, appName: String) {

        }

        override fun onIdle() {

        }
    }

    /**
     * 快码 api
     */
    private fun bindKmView(bean: KuaiMaFeedAd) {
        // The KuaiMa path reports its own show and click events to the ad item, since no SDK view
        // registration is involved.
        Logger.info("bindKmView, bean : ${bean.adItem}")
        val data = JSONObject().apply {
            put("from", AdCacheLoader.getSourceCode(bean.sdkName))
        }
        PageViewStats.viewEvent(
            context,
            -1400,
            70008,
            "",
            buildAdTypeJson("3")
        )
        ViewUtils.show(bottomAdCl)
        // Hides both the express container and the TT/Baidu logo, and shows the KuaiMa logo
        // instead.
        ViewUtils.setVisible(expressAdContainer, false)
        ViewUtils.setVisible(adLogoIv, false)
        ViewUtils.show(kmLogoIv)
        bean.adItem.reportShow()
        ImageLoader.load(context, bean.imageUrl)
            .placeholder(R.drawable.img_default_cover)
            .error(R.drawable.img_default_cover).into(adIconIv)
        // Loads the source icon into adLogoIv even though adLogoIv was hidden just above.
        ImageLoader.load(context, bean.sourceIcon).into(adLogoIv)
        // With a title, the description goes on top and the title below. Without one, the top line
        // is blanked and the description moves down. For example, title null and description "X"
        // gives adTitleTxt "" and adDescTxt "X".
        if (bean.title != null) {
            adTitleTxt.text = StringUtils.safeString(bean.description)
            adDescTxt.text = bean.title
        } else {
            adTitleTxt.text = ""
            adDescTxt.text = StringUtils.safeString(bean.description)
        }
        // A click reports to the ad item with false, then logs page-stats and tracker clicks under
        // the -1401 tag.
        bottomAdCl.setOnClickListener {
            bean.adItem.reportClick(false)
            PageViewStats.clickEvent(
                context,
                -1400,
                70008,
                "",
                buildAdTypeJson("3"),
                ""
            )
            StatisticTracker.trackClick("70008", "-1401", "", data.toString())
        }
        // The view event is logged once at bind time, not when the card actually becomes visible.
        StatisticTracker.trackView("70008", "-1401", "", data.toString())
    }

    /**
     * 百度广告api
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindBdView(bean: BaiduNativeAd) {
        Logger.info("bindBdView, bean : ${bean.response}")
        val data = JSONObject().apply {
            put("from", AdCacheLoader.getSourceCode(bean.sdkName))
        }
        reportChapterAd(
            ChapterAdsReportBean(
                sourcePage,
                bean.sdkName,
                1
            )
        )
        ViewUtils.setVisible(expressAdContainer, false)
        ViewUtils.show(bottomAdCl)
        ViewUtils.setVisible(kmLogoIv, false)
        ViewUtils.show(adLogoIv)
        adLogoIv.setImageResource(R.drawable.icon_ad_bd_logo)
        adTitleTxt.text = StringUtils.safeString(bean.description)
        adDescTxt.text = StringUtils.safeString(bean.title)
        PageViewStats.viewEvent(
            context,
            -1400,
            70008,
            "",
            buildAdTypeJson("3")
        )
        val nativeResponse = bean.response
        // Records the impression against the card as soon as it is bound.
        nativeResponse.recordImpression(bottomAdCl)
        // Consumes every touch event by returning true, so child views never get touches. The ad
        // click, with its statistics, fires only on ACTION_DOWN, so one tap counts once even
        // though the listener also sees move and up events.
        bottomAdCl.setOnTouchListener { _, event ->
            performClick()
            if (event.action == MotionEvent.ACTION_DOWN) {
                nativeResponse.handleClick(bottomAdCl)
                PageViewStats.clickEvent(
                    context,
                    -1400,
                    70008,
                    "",
                    buildAdTypeJson("3"),
                    ""
                )
                StatisticTracker.trackClick("70008", "-1400", "", data.toString())
            }
            true
        }
        // Picks the first non-empty image in this order: imageUrl, iconUrl, adLogoUrl.
        // baiduLogoUrl is the fallback without any check. For example, an empty imageUrl with a
        // set iconUrl uses the icon.
        val imageUrl: String? = if (!StringUtils.isEmpty(nativeResponse.imageUrl)) {
            nativeResponse.imageUrl
        } else if (!StringUtils.isEmpty(nativeResponse.iconUrl)) {
            nativeResponse.iconUrl
        } else if (!StringUtils.isEmpty(nativeResponse.adLogoUrl)) {
            nativeResponse.adLogoUrl
        } else {
            nativeResponse.baiduLogoUrl
        }
        // The placeholder also covers the error case, for instance when the fallback URL is empty.
        ImageLoader.load(context, imageUrl)
            .placeholder(R.drawable.img_default_cover)
            .error(R.drawable.img_default_cover)
            .into(adIconIv)
    }

    /**
     * 广点通广告api
     */
    private fun bindGdtView(bean: GdtBannerAd) {
        Logger.info("bindGdtView, bean : ${bean.bannerView}")
        val data = JSONObject().apply {
            put("from", AdCacheLoader.getSourceCode(bean.sdkName))
        }
        reportChapterAd(
            ChapterAdsReportBean(
                sourcePage,
                bean.sdkName,
                1
            )
        )
        // The banner view supplied by the SDK goes into the express container at a fixed
        // screen-based size. The card is hidden.
        ViewUtils.setVisible(bottomAdCl, false)
        expressAdContainer.removeAllViews()
        ViewUtils.show(expressAdContainer)
        expressAdContainer.addView(bean.bannerView, createAdLayoutParams())
    }

    /**
     * Public so outside code can add reports to the same ReadBook chapter report list used here.
     */
    public fun reportChapterAd(chapterAdsReportBean: ChapterAdsReportBean) {
        ReadBook.addChapterAdsReport(chapterAdsReportBean)
    }

    /**
     * Full screen width, with height at width / 6.4 rounded to the nearest pixel. For example,
     * 1080 px gives 1080 / 6.4 = 168.75, which rounds to a 1080 × 169 slot.
     */
    private fun createAdLayoutParams(): FrameLayout.LayoutParams {
        val screenSize = Point()
        val wm: WindowManager = PlayerUtils.getWindowManager(context)
        wm.defaultDisplay.getSize(screenSize)
        val width = screenSize.x
        val height = (width.div(6.4f)).roundToInt()
        return FrameLayout.LayoutParams(width, height)
    }

    /**
     * Wraps the type in a one-field Gson object. For example, "3" becomes {"type":"3"}, the
     * payload used by the page-stats view and click events.
     */
    private fun buildAdTypeJson(adType: String): String {
        val jsonObj = JsonObject().apply {
            addProperty("type", adType)
        }
        return jsonObj.toString()
    }
}
