/*
 * Receives the result of a primary ad request for a reader page and fills the ad views supplied at
 * construction. On success the first ad is stored in owner.manager, where AdClickListener,
 * TTAdsLoadCallback and TTAdClickListener also read it. Its images, title and shortened
 * description are then shown, a view is reported, and touch and click listeners are attached. On
 * an empty result it requests a feed ad for the same positionId, passing a TTAdsLoadCallback that
 * reuses this object's views.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.ads.AdCallback;
import cn.lannenia.novel.basecomponent.manager.ads.AdData;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.reader.SettingsStore;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.TTAdsFeedView;
import cn.lannenia.novel.module.toutiao.AdLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

class AdsLoadCallback implements AdCallback {
    final String positionId;
    final ReaderPageAdapter owner;
    final LinearLayout layout;
    final TTAdsFeedView ttAdsView;
    final LinearLayout smallImagesLayout;
    final CustomETImageView bigImage;
    final CustomETImageView smallImage1;
    final CustomETImageView smallImage2;
    final CustomETImageView smallImage3;
    final TextView titleView;
    final TextView descView;
    final RelativeLayout adLayout;

    AdsLoadCallback(ReaderPageAdapter owner, LinearLayout layout, TTAdsFeedView ttAdsView, LinearLayout smallImagesLayout, CustomETImageView bigImage, CustomETImageView smallImage1, CustomETImageView smallImage2, CustomETImageView smallImage3, TextView titleView, TextView descView,
            RelativeLayout adLayout, String positionId) {
        this.layout = layout;
        this.owner = owner;
        this.ttAdsView = ttAdsView;
        this.smallImagesLayout = smallImagesLayout;
        this.bigImage = bigImage;
        this.smallImage1 = smallImage1;
        this.smallImage2 = smallImage2;
        this.smallImage3 = smallImage3;
        this.titleView = titleView;
        this.descView = descView;
        this.adLayout = adLayout;
        this.positionId = positionId;
    }

    @Override
    public void onAdsLoaded(List<AdData> ads) {
        // An empty list does nothing here. Only the first ad is used; any others are ignored.
        if (ads.size() > 0) {
            owner.manager = ads.get(0);
            // Only one of the two ad containers is shown at a time, so the feed-ad view is hidden.
            layout.setVisibility(View.VISIBLE);
            ttAdsView.setVisibility(View.GONE);
            if (owner.manager != null) {
                if (owner.manager.imageUrls != null && owner.manager.imageUrls.size() > 0) {
                    // Three or more urls fill the three-thumbnail row from the first three urls.
                    // One or two urls show only the first one in bigImage; for example, two urls
                    // leave the second unused. With no urls neither branch runs and image
                    // visibility stays as it was.
                    if (owner.manager.imageUrls.size() >= 3) {
                        smallImagesLayout.setVisibility(View.VISIBLE);
                        bigImage.setVisibility(View.GONE);
                        Picasso.with(owner.activity).load(owner.manager.imageUrls.get(0)).into(smallImage1);
                        Log.d("ads_small_img_1:",owner.manager.imageUrls.get(0));
                        Picasso.with(owner.activity).load(owner.manager.imageUrls.get(1)).into(smallImage2);
                        Log.d("ads_small_img_2:",owner.manager.imageUrls.get(1));
                        Picasso.with(owner.activity).load(owner.manager.imageUrls.get(2)).into(smallImage3);
                        Log.d("ads_small_img_3:",owner.manager.imageUrls.get(2));
                    } else {
                        smallImagesLayout.setVisibility(View.GONE);
                        bigImage.setVisibility(View.VISIBLE);
                        Picasso.with(owner.activity).load(owner.manager.imageUrls.get(0)).into(bigImage);
                        Log.d("ads_small_big:",owner.manager.imageUrls.get(0));
                    }
                }
                owner.manager.reportShow();
                JSONObject jsonObject = new org.json.JSONObject();
                // Errors while building or sending the view event are swallowed so the title,
                // description and listeners below are still set.
                try {
                    jsonObject.put("ad_id", owner.manager.adId);
                    PeacockEventReporter.reportSimpleView("70008", "-1029", "", jsonObject.toString());
                } catch (Exception e) {
                }
            }
            titleView.setText(owner.manager.title);
            if (owner.manager.description != null) {
                // A description longer than 15 characters is cut to its first 15, followed by an
                // ellipsis and the ad label; a 20-character text becomes 15 characters plus "...
                // 广告". Only in this long case is the text color set, from the night-mode setting.
                // A null description leaves descView untouched.
                if (owner.manager.description.length() > 15) {
                    if (SettingsStore.getInstance(owner.activity).isNight()) {
                        descView.setTextColor(owner.activity.getResources().getColor(R.color.text_color));
                    } else {
                        descView.setTextColor(owner.activity.getResources().getColor(R.color.text_color_a6a6a6));
                    }
                    descView.setText(owner.manager.description.substring(0, 15) + "... " + "广告");
                } else {
                    descView.setText(owner.manager.description + " " + "广告");
                }
            }
            // The touch listener stores the coordinates that AdClickListener later reads when it
            // reports the click.
            adLayout.setOnTouchListener(owner.touchListener);
            adLayout.setOnClickListener(new AdClickListener(this));
        }
    }

    @Override
    public void onAdsEmpty() {
        Log.d("loadLiyueAds", "加载鲤跃广告失败");
        // Falls back to a feed ad. Passing this object lets the fallback reuse these views and, if
        // it also fails, show any ad already held in owner.manager.
        AdLoader.getInstance(owner.activity).loadFeedAd(Boolean.valueOf(false), positionId, new TTAdsLoadCallback(this));
    }
}
