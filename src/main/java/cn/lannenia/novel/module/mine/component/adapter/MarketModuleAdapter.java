/*
 * Fills a row of market items; each item is either an operations slot with cover, title and
 * description, or an ad slot whose content comes from one of three native ad SDKs through
 * AdCacheLoader. Each bind resizes the row to a third of the screen width, tags the row view with
 * its item, and for ads requests and then fetches from the shared loader. The callbacks post to
 * the main thread and touch the row only if its tag still matches, because a recycled holder may
 * by then show another item. Statistics events are sent on request start, load result, clicks, and
 * for the first three positions.
 */
package cn.lannenia.novel.module.mine.component.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.etouch.eloader.image.ETImageView;
import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.ad.cache.AdCacheLoader;
import cn.lannenia.novel.ad.model.AdInfo;
import cn.lannenia.novel.ad.model.AdSdkRecord;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.common.ad.baidu.BaiduNativeAd;
import cn.lannenia.novel.common.ad.gdt.GdtNativeAd;
import cn.lannenia.novel.common.ad.kuaima.BaseAdData;
import cn.lannenia.novel.common.ad.toutiao.FeedAdItem;
import cn.lannenia.novel.netunit.bean.AdvertBean;
import cn.lannenia.novel.netunit.bean.UserCenterBean;
import cn.lannenia.novel.utils.ScreenUtils;
import cn.lannenia.novel.utils.SystemUtils;

import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lannenia.baselib.helper.glide.GlideRequestsHelper;
import com.lannenia.baselib.notification.ImageLoader;
import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketModuleAdapter extends BaseQuickAdapter<UserCenterBean.Market, BaseViewHolder> {

    /**
     * One loader per adapter, built from the application context and shared by the request and
     * fetch of every ad row.
     */
    private AdCacheLoader adManager;

    public MarketModuleAdapter(@Nullable List<UserCenterBean.Market> data) {
        super(R.layout.item_market_module, data);
        adManager = new AdCacheLoader(AppContextHolder.getContext());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserCenterBean.Market item) {
        ETImageView appIcon = holder.getView(R.id.iv_ad_image);
        appIcon.setImageShape(ETImageView.ImageShape.ROUNDED);
        appIcon.setCornerRadius(DensityUtil.dp2px(6));

        //动态计算广告宽高
        resizeItemView(holder.itemView);
        // Marks which item this holder currently shows; the async callbacks compare it by
        // reference and leave the row alone once the holder has been rebound to another item.
        holder.itemView.setTag(item);
        AdvertBean ad = item.ad_conf;

        // A null ad_conf means an operations slot: Glide loads the cover as a bitmap and sets it
        // straight into the image view, and the app-logo badge is hidden.
        if (ad == null) {
            //显示运营位
            holder.itemView.setVisibility(View.VISIBLE);
            GlideRequestsHelper.getRequestManager(mContext).asBitmap()
                    .load(item.cover)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            appIcon.setImageBitmap(resource);
                        }
                    });
            holder.setText(R.id.tv_tip, item.title)
                    .setText(R.id.tv_ad_desc, item.desc)
                    .setVisible(R.id.iv_app_logo, false);

        } else {
            //显示广告
            AdInfo adInfo = AdCacheLoader.fromAdvert(ad);
            // When the ad config gives no AdInfo, the method returns after resizing and tagging,
            // without setting any text or visibility for this item.
            if (adInfo == null) {
                return;
            }
            // requestAd is called before fetchAd on the same AdInfo, and fetchAd's callback
            // reports start, success or failure for this row.
            adManager.requestAd(adInfo, false);
            adManager.fetchAd(adInfo, new AdCacheLoader.AdLoadCallback() {
                @Override
                public void onRequestStarted(AdSdkRecord adSdkConfig) {
                    JsonObject data = new JsonObject();
                    // The SDK type from the record is mapped to a source code by AdCacheLoader
                    // before the request-start event is sent.
                    data.addProperty("from", AdCacheLoader.getSourceCode(adSdkConfig.sdkType));
                    StatisticTracker.trackView("70005", "-101", "", data.toString());
                }

                @Override
                public void onAdLoaded(BaseAdData adData) {
                    //获取到广告
                    AppContextHolder.runOnMainThread(() -> {
                        // Visibility and description text change only while the holder still shows
                        // this item.
                        if (holder.itemView.getTag() == item) {
                            holder.itemView.setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_tip, adData.getDescription());
                        }
                        // The load events are sent even when the holder has moved on; the same
                        // JSON object is reused, so the second event carries type, from and
                        // status=success together.
                        JsonObject p = new JsonObject();
                        p.addProperty("type", "2");
                        p.addProperty("from", AdCacheLoader.getSourceCode(adData.getSdkName()));
                        StatisticTracker.trackView("70005", "-1027", "", p.toString());
                        //广告加载成功
                        p.addProperty("status", "success");
                        StatisticTracker.trackView("70005", "-102", "", p.toString());
                        // Binding the SDK view needs both a matching tag and a live activity,
                        // since the binders load images and register views with mContext.
                        if (holder.itemView.getTag() != item || SystemUtils.isActivityDestroyed(mContext)) return;

                        // Dispatch is by concrete ad class; any other BaseAdData type gets only
                        // the description text and the logo badge.
                        if (adData instanceof FeedAdItem) {
                            bindTtView((FeedAdItem) adData, holder);
                        } else if (adData instanceof GdtNativeAd) {
                            bindGdtView((GdtNativeAd) adData, holder);
                        } else if (adData instanceof BaiduNativeAd) {
                            bindBdView((BaiduNativeAd) adData, holder);
                        }
                        // The app-logo badge is hidden only for BaiduNativeAd and shown for every
                        // other ad type.
                        holder.setVisible(R.id.iv_app_logo, !(adData instanceof BaiduNativeAd));
                    });
                }

                @Override
                public void onAdFailed(String platform, String pid, String desc) {
                    Logger.log("get feed ad failed, type " + platform + ", msg " + desc);
                    // A failed ad hides the row, again only when the holder still shows this item,
                    // while the failure event with status=fail is sent from the callback's own
                    // thread.
                    AppContextHolder.runOnMainThread(() -> {
                        if (holder.itemView.getTag() == item) {
                            holder.itemView.setVisibility(View.GONE);
                        }
                    });
                    JsonObject data = new JsonObject();
                    data.addProperty("from", AdCacheLoader.getSourceCode(platform));
                    //广告加载失败
                    data.addProperty("status", "fail");
                    StatisticTracker.trackView("70005", "-102", "", data.toString());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);

        // getItem can return null, and only the position-2 branch reads the item, after a null
        // check.
        UserCenterBean.Market market = getItem(positions);
        if (positions == 0) {
            StatisticTracker.trackView("70005", "-1005", "", "");
        } else if (positions == 1) {
            StatisticTracker.trackView("70005", "-1006", "", "");
        } else if (positions == 2 && market != null) {
            if (market.ad_conf == null) {
                StatisticTracker.trackView("70005", "-1027", "", StatisticTracker.toJsonString("type", "1"));
            }
        }
    }

    /**
     * Sets the row to a third of the screen width left after 60dp of padding, with height at a
     * 105:60 ratio to that width. At density 3 on a 1080px-wide screen: padding 180, width
     * (1080-180)/3 = 300, height 315*300/180 = 525. Multiplying before dividing keeps integer
     * precision, and the params object is changed in place.
     */
    private ViewGroup.LayoutParams resizeItemView(View itemView) {
        int padding = DensityUtil.dp2px(60);

        int ivWidth = (ScreenUtils.getScreenWidth() - padding) / 3;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();

        // 高度按 105:60 的比例随宽度计算
        params.height = DensityUtil.dp2px(105) * ivWidth / DensityUtil.dp2px(60);
        params.width = ivWidth;

        return params;
    }

    /**
     * 广点通
     */
    public void bindGdtView(final GdtNativeAd nativeAdData, BaseViewHolder holder) {
        Logger.log("bindGdtView  ");
        ETImageView iv_pic = holder.getView(R.id.iv_ad_image);
        ImageLoader.INSTANCE.load(mContext, nativeAdData.getImageUrl())
                .placeholder(R.drawable.image_placeholder_big)
                .into(iv_pic);
        NativeAdContainer container = holder.getView(R.id.ad_container);
        NativeUnifiedADData data = nativeAdData.getNativeAdData();
        List<View> views = new ArrayList<>();
        views.add(holder.getView(R.id.container_parent));

        data.bindAdToView(mContext, container, null, views);
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
            }

            @Override
            public void onADClicked() {
                JsonObject data = new JsonObject();
                data.addProperty("type", "2");
                // Here "from" is the raw SDK name, while the load events map the name through
                // AdCacheLoader.getSourceCode.
                data.addProperty("from", nativeAdData.getSdkName());
                StatisticTracker.trackClick("70005", "-1027", "", data.toString());
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
    }

    /**
     * 头条
     */
    public void bindTtView(FeedAdItem ad, BaseViewHolder holder) {
        Logger.log("bindTtView  ");
        ETImageView iv_pic = holder.getView(R.id.iv_ad_image);
        ImageLoader.INSTANCE.load(mContext, ad.getImageUrl())
                .placeholder(R.drawable.image_placeholder_big)
                .into(iv_pic);
        List<View> list = new ArrayList<>();
        List<View> views = new ArrayList<>();
        views.add(holder.itemView);
        list.add(holder.itemView);
        ad.getAd().registerViewForInteraction((ViewGroup) holder.itemView, views, list, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                JsonObject data = new JsonObject();
                data.addProperty("type", "2");
                data.addProperty("from", ad.getSdkName());
                StatisticTracker.trackClick("70005", "-1027", "", data.toString());
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
            }
        });
    }

    /**
     * 百度
     */
    public void bindBdView(final BaiduNativeAd baiduNativeAdData, BaseViewHolder holder) {
        Logger.log("bindBdView  ");
        NativeResponse nativeResponse = baiduNativeAdData.getResponse();
        String contentUrl = null;
        if (!StringUtils.isEmpty(nativeResponse.getImageUrl())) {
            contentUrl = nativeResponse.getImageUrl();
        } else if (!StringUtils.isEmpty(nativeResponse.getIconUrl())) {
            contentUrl = nativeResponse.getIconUrl();
        } else if (!StringUtils.isEmpty(nativeResponse.getAdLogoUrl())) {
            contentUrl = nativeResponse.getAdLogoUrl();
        } else {
            contentUrl = nativeResponse.getBaiduLogoUrl();
        }

        ETImageView iv_pic = holder.getView(R.id.iv_ad_image);
        ImageLoader.INSTANCE.load(mContext, contentUrl)
                .centerCrop()
                .placeholder(R.drawable.image_placeholder_big)
                .into(iv_pic);
        NativeResponse bdData = baiduNativeAdData.getResponse();
        bdData.recordImpression(holder.itemView);
        // This replaces any click listener the recycled row view had before.
        holder.itemView.setOnClickListener(v -> {
            JsonObject data = new JsonObject();
            data.addProperty("type", "2");
            data.addProperty("from", baiduNativeAdData.getSdkName());
            StatisticTracker.trackClick("70005", "-1027", "", data.toString());
            bdData.handleClick(v);
        });
    }
}
