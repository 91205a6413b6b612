/*
 * Fills a feed-style shelf ad row from the "csj" feed loader; loadShelfAd creates it. On load it
 * reports success and sets the title, description, logo, a fixed source tag and the first valid
 * image. It then registers content_view with the ad so a ToutiaoNativeInteractionListener reports
 * clicks and exposures. On failure it shows vertical placeholder texts and cover, clears the tag
 * and reports failure.
 */
package cn.lannenia.novel.module.book.component.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

class ToutiaoNativeCallback implements FeedAdCallback {
    final GridShelfAdapter adapter;
    final TextView titleView;
    final TextView descView;
    final CustomETImageView coverView;
    final TextView tagView;
    final CustomETImageView logoView;
    final int adType;
    final BaseViewHolder holder;
    ToutiaoNativeCallback(GridShelfAdapter adapter, TextView titleView, TextView descView,
                          CustomETImageView cover, TextView tagName, int adType, CustomETImageView logoView, BaseViewHolder holder) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.descView = descView;
        this.coverView = cover;
        this.tagView = tagName;
        this.adType = adType;
        this.logoView = logoView;
        this.holder = holder;
    }

    @Override
    public void onAdFailed() {
        titleView.setText("正版小说免费读");
        descView.setText("一起看更有趣");
        coverView.setImageResource(R.drawable.bg_default_ad_cover_vertical);
        tagView.setText("");
        adapter.reportAdResult(adType, "csj", false);
    }

    @Override
    public void onAdLoaded(TTFeedAd ad) {
        adapter.reportAdResult(adType, "csj", true);
        List<View> verticalViewList = new ArrayList<>();
        List<View> allViewList = new ArrayList<>();
        // A null or empty title or description falls back to an empty string rather than the
        // placeholder texts.
        titleView.setText(TextUtils.isEmpty(ad.getTitle()) ? "" : ad.getTitle());
        descView.setText(TextUtils.isEmpty(ad.getDescription()) ? "" : ad.getDescription());
        logoView.setImageResource(R.drawable.icon_read_ad_toutiao);
        tagView.setText("穿山甲广告");
        verticalViewList.add(holder.getView(R.id.content_view));
        // content_view goes into both lists, so the whole row is registered in both roles.
        allViewList.add(holder.getView(R.id.content_view));
        // Only the first image counts; a missing or invalid one leaves the cover as it was.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                GlideRequestsHelper.getRequestManager(adapter.context).load(image.getImageUrl()).centerCrop().into(coverView);
            }
        }
        // Registration comes after the views are filled, whereas ToutiaoFeedCallback registers
        // first.
        ad.registerViewForInteraction((ViewGroup) holder.getView(R.id.content_view),
                verticalViewList, allViewList, new ToutiaoNativeInteractionListener(this));
    }
}
