/*
 * Handles the feed-ad fallback that AdsLoadCallback.onAdsEmpty requests, sharing that callback's
 * views and its ReaderPageAdapter. A loaded feed ad is stored in feedAd and bound into ttAdsView,
 * with the primary layout hidden. On failure it prefers a primary ad already held in
 * owner.manager, rebuilding the card as AdsLoadCallback does but with TTAdClickListener. Otherwise
 * it rebinds a feedAd stored earlier; with neither, the views stay unchanged.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.squareup.picasso.Picasso;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.toutiao.listener.FeedAdCallback;

import org.json.JSONObject;

class TTAdsLoadCallback implements FeedAdCallback {
    final AdsLoadCallback owner;

    TTAdsLoadCallback(AdsLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(TTFeedAd feedAd) {
        // Kept on the adapter so that a later failed fallback can rebind this ad.
        owner.owner.feedAd = feedAd;
        owner.layout.setVisibility(View.GONE);
        owner.ttAdsView.setVisibility(View.VISIBLE);
        owner.ttAdsView.bindAd(owner.owner.feedAd, owner.owner.activity);
    }

    @Override
    public void onAdError() {
        Log.d("loadTTAds", "加载穿山甲广告失败");
        // A primary ad from an earlier load takes priority over a stored feed ad.
        if (owner.owner.manager != null) {
            owner.layout.setVisibility(View.VISIBLE);
            owner.ttAdsView.setVisibility(View.GONE);
            if (owner.owner.manager != null) {
                if (owner.owner.manager.imageUrls != null && owner.owner.manager.imageUrls.size() > 0) {
                    // Images are picked as on the primary path. Three or more urls fill the
                    // thumbnails, one or two fill the large image, and none leaves the images as
                    // they were.
                    if (owner.owner.manager.imageUrls.size() >= 3) {
                        owner.smallImagesLayout.setVisibility(View.VISIBLE);
                        owner.bigImage.setVisibility(View.GONE);
                        Picasso.with(owner.owner.activity).load(owner.owner.manager.imageUrls.get(0)).into(owner.smallImage1);
                        Log.d("ads_small_img_1:",owner.owner.manager.imageUrls.get(0));
                        Picasso.with(owner.owner.activity).load(owner.owner.manager.imageUrls.get(1)).into(owner.smallImage2);
                        Log.d("ads_small_img_2:",owner.owner.manager.imageUrls.get(1));
                        Picasso.with(owner.owner.activity).load(owner.owner.manager.imageUrls.get(2)).into(owner.smallImage3);
                        Log.d("ads_small_img_3:",owner.owner.manager.imageUrls.get(2));
                    } else {
                        owner.smallImagesLayout.setVisibility(View.GONE);
                        owner.bigImage.setVisibility(View.VISIBLE);
                        Picasso.with(owner.owner.activity).load(owner.owner.manager.imageUrls.get(0)).into(owner.bigImage);
                        Log.d("ads_small_big:",owner.owner.manager.imageUrls.get(0));
                    }
                }
                owner.owner.manager.reportShow();
                JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("ad_id", owner.owner.manager.adId);
                    PeacockEventReporter.reportSimpleView("70008", "-1029", "", jsonObject.toString());
                } catch (Exception e) {
                }
            }
            owner.titleView.setText(owner.owner.manager.title);
            if (owner.owner.manager.description != null) {
                // The same 15-character cut as AdsLoadCallback applies. On this path the
                // description color is not set, so it keeps whatever color it last had.
                if (owner.owner.manager.description.length() > 15) {
                    owner.descView.setText(owner.owner.manager.description.substring(0, 15) + "... " + "广告");
                } else {
                    owner.descView.setText(owner.owner.manager.description + " " + "广告");
                }
            }
            owner.adLayout.setOnTouchListener(owner.owner.touchListener);
            // A new TTAdClickListener replaces any earlier click listener on the card.
            owner.adLayout.setOnClickListener(new TTAdClickListener(this));
        } else if (owner.owner.feedAd != null) {
            owner.layout.setVisibility(View.GONE);
            owner.ttAdsView.setVisibility(View.VISIBLE);
            owner.ttAdsView.bindAd(owner.owner.feedAd, owner.owner.activity);
        }
    }
}
