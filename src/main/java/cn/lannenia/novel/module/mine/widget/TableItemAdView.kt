/*
 * Loads one cached feed ad through AdCacheLoader and shows it as a list row inside a host
 * container. The owner sets adContainer and calls loadAd, and AdCacheLoader reports back through
 * the AdLoadCallback methods. onAdLoaded moves this view into the container, fills the title and
 * icon and passes the ad to the binder for its SDK type. onAdFailed hides the container instead.
 * Each stage sends a statistic under the same event group, and clicks are reported from each SDK's
 * click hook.
 */
package cn.lannenia.novel.module.mine.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.etouch.eloader.image.ETImageView
import cn.lannenia.novel.R
import cn.lannenia.novel.ad.cache.AdCacheLoader
import cn.lannenia.novel.ad.model.AdInfo
import cn.lannenia.novel.ad.model.AdSdkRecord
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker
import cn.lannenia.novel.common.ad.baidu.BaiduNativeAd
import cn.lannenia.novel.common.ad.gdt.GdtNativeAd
import cn.lannenia.novel.common.ad.kuaima.BaseAdData
import cn.lannenia.novel.common.ad.toutiao.FeedAdItem
import cn.lannenia.novel.utils.SystemUtils

import com.bytedance.sdk.openadsdk.TTNativeAd
import com.google.gson.JsonObject
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.lannenia.baselib.notification.ImageLoader
import com.lannenia.baselib.util.ViewUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 信息流广告条目View
 */
class TableItemAdView(context: Context) : FrameLayout(context),
    AdCacheLoader.AdLoadCallback {
    /**
     * Host the ad is placed into; it must be set before a result arrives, because while it is null
     * the loaded view is never attached and a failure hides nothing.
     */
    var adContainer: ViewGroup? = null

    private val adManager: AdCacheLoader

    init {
        adManager = AdCacheLoader(context)
        // Inflates the row layout directly into this FrameLayout, so the findViewById calls below
        // search its children.
        View.inflate(context, R.layout.view_table_item_ad, this)
    }

    /**
     * A null info is ignored; requestAd is passed false, and fetchAd gets this view as the
     * callback that receives the result.
     */
    fun loadAd(info: AdInfo?) {
        if (info == null) {
            return
        }
        adManager.requestAd(info, false)
        adManager.fetchAd(info, this)
    }

    /**
     * Logs the start of a request, with the record's SDK type mapped through getSourceCode; a null
     * record passes null on.
     */
    override fun onRequestStarted(record: AdSdkRecord?) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("from", AdCacheLoader.getSourceCode(record?.sdkType))
        StatisticTracker.trackView("70005", "-201", "", jsonObject.toString())
    }

    override fun onAdLoaded(adData: BaseAdData?) {
        // Drops a result that arrives after the hosting activity was destroyed.
        if (SystemUtils.isActivityDestroyed(context)) {
            return
        }
        // View changes are posted to the main thread because the callback may arrive on another
        // thread.
        GlobalScope.launch(Dispatchers.Main) {
            adContainer?.let {
                ViewUtils.show(it)
            }
            // The container is emptied before this view is added; if this view is already its
            // child from an earlier load, adding it again without that removal would throw because
            // it still has a parent.
            adContainer?.removeAllViews()
            adContainer?.addView(this@TableItemAdView)
            findViewById<TextView>(R.id.titleTxt)!!.text = adData?.title
            findViewById<ETImageView>(R.id.icon)!!.setImageShape(ETImageView.ImageShape.ROUNDED)
            // Rounds the icon corners by 2dp converted to pixels.
            findViewById<ETImageView>(R.id.icon)!!.setRoundRectRadius(
                com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(
                    2f
                )
            )
            ImageLoader.load(context, adData?.imageUrl)
                .placeholder(R.drawable.bg_default_cover)
                .into(findViewById<ETImageView>(R.id.icon)!!)
            val jsonObject = JsonObject()
            jsonObject.addProperty("from", AdCacheLoader.getSourceCode(adData?.sdkName))
            jsonObject.addProperty("status", "success")
            StatisticTracker.trackView("70005", "-202", "", jsonObject.toString())
            // Only the three known SDK types get impression and click wiring; any other BaseAdData
            // shows its title and image with no click handling.
            when (adData) {
                is FeedAdItem -> {
                    bindToutiaoAd(adData)
                }
                is GdtNativeAd -> {
                    bindGdtAd(adData)
                }
                is BaiduNativeAd -> {
                    bindBaiduAd(adData)
                }
                else -> {}
            }
        }
    }

    /**
     * Hides the container on the main thread, while the failure statistic is sent at once on the
     * calling thread, so the statistic can go out before the container is hidden.
     */
    override fun onAdFailed(source: String?, code: String?, message: String?) {
        if (SystemUtils.isActivityDestroyed(context)) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            adContainer?.let {
                ViewUtils.setVisible(it, false)
            }
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty("from", AdCacheLoader.getSourceCode(source))
        jsonObject.addProperty("status", "fail")
        StatisticTracker.trackView("70005", "-202", "", jsonObject.toString())
    }

    /**
     * Hides the subtitle and lets the SDK bind inside nativeAdContainer, with tableAdView as the
     * only clickable view; the listener only logs clicks.
     */
    private fun bindGdtAd(item: GdtNativeAd) {
        val ad = item.nativeAdData
        val clickViews: MutableList<View> = ArrayList()
        clickViews.add(findViewById<ConstraintLayout>(R.id.tableAdView)!!)
        val oneSelf = findViewById<TextView>(R.id.subTitle_txt)!!
        ViewUtils.setVisible(oneSelf, false)
        ad.bindAdToView(
            context,
            findViewById<NativeAdContainer>(R.id.nativeAdContainer)!!,
            null,
            clickViews
        )
        ad.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
            }

            override fun onADClicked() {
                val jsonObject = JsonObject()
                jsonObject.addProperty("from", AdCacheLoader.getSourceCode(item.sdkName))
                StatisticTracker.trackClick(
                    "70005",
                    "-203",
                    "",
                    jsonObject.toString()
                )
            }

            override fun onADError(error: AdError) {}

            override fun onADStatusChanged() {}
        })
    }

    /**
     * Registers this whole row as both the click view and the creative view for the TTNativeAd;
     * the subtitle is shown, and only onAdClicked sends a statistic.
     */
    private fun bindToutiaoAd(item: FeedAdItem) {
        val oneSelf = findViewById<TextView>(R.id.subTitle_txt)!!
        ViewUtils.show(oneSelf)
        val mClickViewList: MutableList<View> = ArrayList()
        val mCreativeViewList: MutableList<View> = ArrayList()
        mCreativeViewList.add(this)
        mClickViewList.add(this)
        item.ad.registerViewForInteraction(
            this,
            mClickViewList,
            mCreativeViewList,
            object : TTNativeAd.AdInteractionListener {
                override fun onAdShow(ad: TTNativeAd) {}
                override fun onAdCreativeClick(
                    view: View,
                    ad: TTNativeAd
                ) {
                }

                override fun onAdClicked(view: View, ad: TTNativeAd) {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("from", AdCacheLoader.getSourceCode(item.sdkName))
                    StatisticTracker.trackClick(
                        "70005",
                        "-203",
                        "",
                        jsonObject.toString()
                    )
                }
            })
    }

    /**
     * Shows the subtitle and records the impression immediately at bind time, not when the row
     * becomes visible.
     */
    private fun bindBaiduAd(item: BaiduNativeAd) {
        val oneSelf = findViewById<TextView>(R.id.subTitle_txt)!!
        ViewUtils.show(oneSelf)
        val ad = item.response
        ad.recordImpression(this)
        setOnClickListener {
            val jsonObject = JsonObject()
            jsonObject.addProperty("from", AdCacheLoader.getSourceCode(item.sdkName))
            StatisticTracker.trackClick(
                "70005",
                "-203",
                "",
                jsonObject.toString()
            )
            // The click statistic is sent first, then the click is handed to the ad with the
            // clicked view.
            ad.handleClick(it)
        }
    }
}
