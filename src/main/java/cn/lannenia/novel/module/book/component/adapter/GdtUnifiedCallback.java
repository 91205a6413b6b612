/*
 * Fills one shelf ad row from a gdt native ad request. On success it reports the result, shows the
 * first ad's title and image, binds that ad to the row's gdt container and keeps it in the
 * adapter's nativeAdData. On failure it shows placeholder texts and a placeholder cover, then
 * reports failure. Later clicks and exposures reach the adapter through a GdtAdEventListener that
 * holds this callback.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.common.ad.gdt.GdtNativeAd;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

class GdtUnifiedCallback implements NativeADUnifiedListener {
    final GridShelfAdapter adapter;
    final int adType;
    final TextView titleView;
    final CustomETImageView coverView;
    final CustomETImageView logoView;
    final BaseViewHolder holder;
    /**
     * True for feed-style rows from loadShelfAd and false for banner rows from loadBannerAd; the
     * constructor fills it from the useTouTiaoSDK argument.
     */
    final boolean showDescription;
    final TextView descView;

    GdtUnifiedCallback(GridShelfAdapter adapter, int adType, TextView title, CustomETImageView imgCover,
                       CustomETImageView imgLogo, BaseViewHolder viewHolder, boolean useTouTiaoSDK,
                       TextView desc) {
        this.adapter = adapter;
        this.adType = adType;
        this.titleView = title;
        this.coverView = imgCover;
        this.logoView = imgLogo;
        this.holder = viewHolder;
        this.showDescription = useTouTiaoSDK;
        this.descView = desc;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A null or empty list returns before any report, so neither success nor failure is
        // recorded and the row keeps its current content.
        if (list == null || list.isEmpty()) {
            return;
        }
        adapter.reportAdResult(adType, "gdt", true);
        GdtNativeAd gdtNativeAd = new GdtNativeAd(list.get(0));
        titleView.setText(gdtNativeAd.getTitle());
        coverView.loadImage(gdtNativeAd.getImageUrl(), R.drawable.bg_default_ad_cover_vertical);
        logoView.setVisibility(View.GONE);
        List<View> verticalViewList = new ArrayList<>();
        verticalViewList.add(holder.getView(R.id.content_view));
        NativeAdContainer container = holder.getView(R.id.gdt_native_ad_container);
        // Feed style puts the source label in the tag and the ad's own text in the description;
        // banner style puts the label in the description.
        if (showDescription) {
            holder.setText(R.id.tv_tag, "广点通广告");
            descView.setText(gdtNativeAd.getDescription());
        } else {
            descView.setText("广点通广告");
        }
        adapter.nativeAdData = gdtNativeAd.getNativeAdData();
        adapter.nativeAdData.bindAdToView(adapter.context, container,
                new FrameLayout.LayoutParams(0, 0), verticalViewList);
        adapter.nativeAdData.setNativeAdEventListener(new GdtAdEventListener(this));
    }

    @Override
    public void onNoAD(AdError adError) {
        titleView.setText("正版小说免费读");
        descView.setText("一起看更有趣");
        coverView.setImageResource(R.drawable.bg_default_ad_cover_vertical);
        adapter.reportAdResult(adType, "gdt", false);
    }
}
