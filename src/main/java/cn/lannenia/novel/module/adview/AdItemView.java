/*
 * Builds a native ad card from an AdData. It inflates the item layout, loads either one large
 * image or three small images with Picasso, shows the title and a shortened description, and
 * reports exposure. Touches on the ads layout go to AdItemTouchListener, which stores coordinates
 * in package-visible fields. AdItemClickListener reads those fields when the same layout is
 * clicked. Because a view's touch listener runs before its click handling, the up coordinates are
 * already set when the click is reported.
 */
package cn.lannenia.novel.module.adview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.ads.AdData;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import com.squareup.picasso.Picasso;

public class AdItemView extends RelativeLayout {

    AdData adInfo;
    private View rootView;
    private LinearLayout threeImgLayout;
    private LinearLayout adsLayout;
    private CustomETImageView smallImage1;
    private CustomETImageView smallImage2;
    private CustomETImageView smallImage3;
    private CustomETImageView bigImage;
    private TextView titleText;
    private TextView descText;
    private RelativeLayout headLayout;
    /**
     * These are coordinates relative to the ads layout, written by AdItemTouchListener and read by
     * AdItemClickListener; they stay 0 until a touch arrives.
     */
    float downX;
    float downY;
    float upX;
    float upY;

    private View.OnTouchListener touchListener = new AdItemTouchListener(this);

    private Context context;

    public AdItemView(Context context, AdData adInfo) {
        super(context);
        this.adInfo = adInfo;
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        // Inflating with this view as root attaches the layout to it, so rootView is this view
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.et_ads_view_item, this);
        threeImgLayout = (LinearLayout) rootView.findViewById(R.id.ll_three_img);
        smallImage1 = (CustomETImageView) rootView.findViewById(R.id.iv_small_1);
        smallImage2 = (CustomETImageView) rootView.findViewById(R.id.iv_small_2);
        smallImage3 = (CustomETImageView) rootView.findViewById(R.id.iv_small_3);
        bigImage = (CustomETImageView) rootView.findViewById(R.id.iv_ad_big);
        titleText = (TextView) rootView.findViewById(R.id.tv_ads_title);
        descText = (TextView) rootView.findViewById(R.id.tv_ads_desc);
        adsLayout = (LinearLayout) rootView.findViewById(R.id.ll_ads);
        headLayout = (RelativeLayout) rootView.findViewById(R.id.rl_head);
        if (adInfo != null) {
            if (adInfo.imageUrls != null && adInfo.imageUrls.size() > 0) {
                // Three or more URLs fill the three-image row and ignore any extras; one or two
                // use only the first URL as the big image, e.g. with two URLs only the first is
                // shown.
                if (adInfo.imageUrls.size() >= 3) {
                    threeImgLayout.setVisibility(View.VISIBLE);
                    bigImage.setVisibility(View.GONE);
                    Picasso.with(context).load(adInfo.imageUrls.get(0)).into(smallImage1);
                    Log.d("ads_small_img_1:", adInfo.imageUrls.get(0));
                    Picasso.with(context).load(adInfo.imageUrls.get(1)).into(smallImage2);
                    Log.d("ads_small_img_2:", adInfo.imageUrls.get(1));
                    Picasso.with(context).load(adInfo.imageUrls.get(2)).into(smallImage3);
                    Log.d("ads_small_img_3:", adInfo.imageUrls.get(2));
                } else {
                    threeImgLayout.setVisibility(View.GONE);
                    bigImage.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(adInfo.imageUrls.get(0)).into(bigImage);
                    Log.d("ads_small_big:", adInfo.imageUrls.get(0));
                }
            }

            // Exposure is reported once per construction whenever adInfo is non-null, even when
            // there are no images.
            adInfo.reportExposure();
        }
        if (adInfo != null) {
            titleText.setText(adInfo.title);
        }
        if (adInfo != null && adInfo.desc != null) {
            // Descriptions over 15 characters are cut, e.g. a 20-character text shows its first 15
            // plus an ellipsis; both forms end with the ad label.
            if (adInfo.desc.length() > 15) {
                descText.setText(adInfo.desc.substring(0, 15) + "... 广告");
            } else {
                descText.setText(adInfo.desc + " 广告");
            }
        }

        // Both listeners go on adsLayout, so the recorded coordinates and the click come from the
        // same view.
        adsLayout.setOnTouchListener(touchListener);
        adsLayout.setOnClickListener(new AdItemClickListener(this));
    }
}
