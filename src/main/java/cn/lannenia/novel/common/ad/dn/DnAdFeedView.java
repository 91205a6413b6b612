/*
 * Builds a feed ad card from ObvaDexAdData. The constructor inflates the layout and binds the
 * annotated fields. bindAd then fills images and text, registers the ad layout with the SDK along
 * with a listener that forwards exposure and click events to StatisticTracker, and applies
 * reader-theme colours. For ads whose getAdFrom is not 5, bindAd also reports exposure and clicks
 * itself through the wrapper.
 */
package cn.lannenia.novel.common.ad.dn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticLayout;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.reader.ReaderPrefs;

import com.obvadex.b.main.info.NativeAdListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one ObvaDex feed ad and registers it with the SDK for exposure and click reporting.
 */
public class DnAdFeedView extends FrameLayout {
    @BindView(R.id.ad_pic_img)
    CustomETImageView mAdPicImg;
    @BindView(R.id.ads_desc_txt)
    TextView mAdsDescTxt;
    @BindView(R.id.ad_title_txt)
    TextView mAdTitleTxt;
    @BindView(R.id.ads_info_txt)
    TextView mAdsInfoTxt;
    @BindView(R.id.ad_label_txt)
    TextView mAdLabelTxt;
    @BindView(R.id.tt_ads_layout)
    LinearLayout mTtAdsLayout;
    @BindView(R.id.mkm_ads_container)
    StatisticLayout mkmAdsContainer;

    @BindView(R.id.ad_logo_img)
    CustomETImageView mAdLogoImg;

    private Context context;

    public DnAdFeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_item_dn_feed, this);
        // Binding must follow the inflate so every @BindView field can find its view; until this
        // line the fields are null.
        ButterKnife.bind(this, this);
    }

    public void bindAd(final ObvaDexAdData ttFeedAd) {

        // The list given to bindView names the views that act as click targets; here that is only
        // the ad layout itself.
        List<View> adsLinLayoutList = new ArrayList<>();
        adsLinLayoutList.add(mTtAdsLayout);

        mAdPicImg.setImageShape(ETImageView.ImageShape.ROUNDED);
        mAdPicImg.setRoundRadius(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(3.0F));
        // getImageUrl yields an empty string rather than null when the ad has no image, so
        // loadImage always receives a non-null URL.
        mAdPicImg.loadImage(ttFeedAd.getImageUrl(), R.drawable.defaul_img);
        mAdLogoImg.loadImage(ttFeedAd.getIconUrl(), R.drawable.icon_ad_label_default);

        mAdTitleTxt.setText(ttFeedAd.getTitle());
        mAdsDescTxt.setText(ttFeedAd.getDescription());
        // The label view is hidden for every ad bound here.
        mAdLabelTxt.setVisibility(GONE);


        // The listener only logs events. The tracker parameters match those used by the Baidu feed
        // view, except that from is "dn".
        ttFeedAd.getNativeData().bindView(context, mTtAdsLayout, null, adsLinLayoutList, new NativeAdListener() {
            @Override
            public void onADExposed() {
                JsonObject setting = new JsonObject();
                setting.addProperty("type", "pic");
                setting.addProperty("from", "dn");
                StatisticTracker.trackExposure("70008", "-1029", "", setting.toString());
            }

            @Override
            public void onADClicked() {
                JsonObject setting = new JsonObject();
                setting.addProperty("type", "pic");
                setting.addProperty("from", "dn");
                StatisticTracker.trackClick("70008", "-1029", "", setting.toString());
            }
        });

        // For source 5, the SDK registration above is the only reporting path. For every other
        // source the wrapper reports exposure immediately and passes each click on the layout to
        // the SDK with the clicked view.
        if (ttFeedAd.getNativeData().getAdFrom() != 5) {
            ttFeedAd.exposeAd(mTtAdsLayout);
            mTtAdsLayout.setOnClickListener(view -> ttFeedAd.clickAd(view));
        }

        // Per theme, only the description colour and the info background change; the title gets
        // color_4d4d4d in every branch. Theme 1 or night mode wins over the theme number, and
        // values outside 0 to 3 leave the layout defaults.
        if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
            mAdsDescTxt.setTextColor(context.getResources().getColor(R.color.color_4d4d4d));
            mAdTitleTxt.setTextColor(context.getResources().getColor(R.color.color_4d4d4d));
            mAdsInfoTxt.setBackground(context.getResources().getDrawable(R.drawable.corner_right_bottom_sives));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0) {
            mAdsDescTxt.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            mAdTitleTxt.setTextColor(context.getResources().getColor(R.color.color_4d4d4d));
            mAdsInfoTxt.setBackground(context.getResources().getDrawable(R.drawable.corner_center_sives));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
            mAdsDescTxt.setTextColor(context.getResources().getColor(R.color.color_282828));
            mAdTitleTxt.setTextColor(context.getResources().getColor(R.color.color_4d4d4d));
            mAdsInfoTxt.setBackground(context.getResources().getDrawable(R.drawable.corner_right_medium_green));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
            mAdsDescTxt.setTextColor(context.getResources().getColor(R.color.color_595966));
            mAdTitleTxt.setTextColor(context.getResources().getColor(R.color.color_4d4d4d));
            mAdsInfoTxt.setBackground(context.getResources().getDrawable(R.drawable.corner_right_travel_least));
        }
    }
}
