/*
 * Fills a banner-style shelf ad row once the "csj" feed loader answers; loadBannerAd creates it.
 * On load it reports success and registers the row with the ad so a ToutiaoAdInteractionListener
 * can report clicks and exposures. It then sets the logo, the title, a fixed source label as
 * description and, when present, the cover image. On failure it shows placeholder texts and the
 * banner default cover, then reports failure.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.common.ad.toutiao.listener.FeedAdCallback;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannenia.baselib.helper.glide.GlideRequestsHelper;

import java.util.ArrayList;
import java.util.List;

class ToutiaoFeedCallback implements FeedAdCallback {
    final GridShelfAdapter adapter;
    final TextView titleView;
    final TextView descView;
    final CustomETImageView coverView;
    final int adType;
    final BaseViewHolder holder;
    final RelativeLayout layout;
    final CustomETImageView logoView;
    ToutiaoFeedCallback(GridShelfAdapter adapter, TextView title, TextView desc, CustomETImageView imgCover, int type, BaseViewHolder viewHolde, final RelativeLayout layoutRoot, final CustomETImageView imgLogo) {
        this.adapter = adapter;
        this.titleView = title;
        this.descView = desc;
        this.coverView = imgCover;
        this.adType = type;
        this.holder = viewHolde;
        this.layout = layoutRoot;
        this.logoView = imgLogo;
    }

    @Override
    public void onAdFailed() {
        titleView.setText("正版免费小说");
        descView.setText("一起看更有趣");
        coverView.setImageResource(R.drawable.bg_default_ad_cover);
        adapter.reportAdResult(adType, "csj", false);
    }

    @Override
    public void onAdLoaded(TTFeedAd ad) {
        adapter.reportAdResult(adType, "csj", true);
        List<View> verticalViewList = new ArrayList<>();
        List<View> allViewList = new ArrayList<>();
        verticalViewList.add(holder.getView(R.id.content_view));
        // content_view is the container and the only view of the first list; the root layout is
        // the only view of the second.
        allViewList.add(layout);
        ad.registerViewForInteraction((ViewGroup) holder.getView(R.id.content_view),
                verticalViewList, allViewList, new ToutiaoAdInteractionListener(this));
        logoView.setImageResource(R.drawable.icon_read_ad_toutiao);
        // A null or empty title is shown as an empty string.
        titleView.setText(TextUtils.isEmpty(ad.getTitle()) ? "" : ad.getTitle());
        descView.setText("穿山甲广告");
        // Only the first image is used, and only when it is non-null and valid; otherwise the
        // cover keeps what it showed before.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                GlideRequestsHelper.getRequestManager(adapter.context).load(image.getImageUrl()).centerCrop().into(coverView);
            }
        }
    }
}
