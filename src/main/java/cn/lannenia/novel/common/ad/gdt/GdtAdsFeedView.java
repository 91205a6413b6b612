/*
 * Custom RelativeLayout that shows one GDT native unified ad as a feed card. The constructor
 * inflates the layout into this view, and initViews caches the child views. setAdData then fills
 * the image, title and description from the ad (bindAdData), registers the click area and event
 * listener with the SDK (bindAdView), and finally recolors the text and button for the current
 * reader theme. Theme colors are applied even when the ad is null, so setAdData(null) only
 * re-themes whatever the card already shows.
 */
package cn.lannenia.novel.common.ad.gdt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticLayout;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.reader.ReaderPrefs;

import com.androidquery.AQuery;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 广点通 feed流广告 视图
 */
public class GdtAdsFeedView extends RelativeLayout {

    private static final String TAG = GdtAdsFeedView.class.getSimpleName();
    private Context context;
    private View rootView;
    private TextView titleText;         //一级标题
    private CustomETImageView adImage;        //广告图片
    private TextView descText;          //广告描述
    /**
     * AQuery rooted at adview_layout; bindAdData uses it to select the ad image by id.
     */
    private AQuery aQuery;

    private StatisticLayout statisticLayout;              //点击区域
    private TextView actionView;        //点击查看文本
    private NativeAdContainer adContainer;

    public GdtAdsFeedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Inflating with this as root attaches the layout as children of this view, so rootView is
        // this view itself and later lookups search the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_gdt_ads_feed_layout, this);
        RelativeLayout layout = findViewById(R.id.root_layout);
        // Must run after inflation, because every findViewById in initViews searches the inflated
        // children.
        initViews();
    }

    /**
     * 绑定广告数据
     */
    private void bindAdData(NativeUnifiedADData ad) {

        // Chooses the one image to show. Video and two-image ads use the main image URL, and
        // three-image ads show only the first entry of their list. Any other pattern leaves the
        // image as it was.
        switch (ad.getAdPatternType()) {
            // No break here, so video ads fall through to the two-image case and load the main
            // image URL.
            case AdPatternType.NATIVE_VIDEO:
                // 视频广告按图片展示
            case AdPatternType.NATIVE_2IMAGE_2TEXT:
                adImage.loadImage(ad.getImgUrl(), R.drawable.icon_default_img_11);
                break;
            case AdPatternType.NATIVE_3IMAGE:
                // get(0) requires the SDK to supply at least one entry for three-image ads; an
                // empty list would throw here.
                adImage.loadImage(ad.getImgList().get(0), R.drawable.icon_default_img_11);
                break;
            case AdPatternType.NATIVE_1IMAGE_2TEXT:
                adImage.loadImage(ad.getImgUrl(), R.drawable.icon_default_img_11);
                AQuery aQuery = this.aQuery.id(R.id.img_feed_ads_img);
                aQuery.clear();
                break;
            default:
                break;
        }

        // INVISIBLE rather than GONE keeps the text's space, so the card does not change height
        // when an ad has no description.
        descText.setVisibility(StringUtils.isEmpty(ad.getDesc()) ? INVISIBLE : VISIBLE);
        descText.setText(StringUtils.nullToEmpty(ad.getDesc()));

        titleText.setVisibility(StringUtils.isEmpty(ad.getTitle()) ? View.INVISIBLE : VISIBLE);
        titleText.setText(StringUtils.nullToEmpty(ad.getTitle()));
    }

    private void initViews() {
        adContainer = rootView.findViewById(R.id.view_gdt_ad_container);

        statisticLayout = rootView.findViewById(R.id.statistic_view);

        descText = rootView.findViewById(R.id.txt_ad_desc);
        titleText = rootView.findViewById(R.id.txt_gdt_feed_ad_title);
        actionView = rootView.findViewById(R.id.txt_ad_ac);
        adImage = rootView.findViewById(R.id.img_feed_ads_img);
        // Rounded corners with a 3dp radius, converted to pixels for the device density.
        adImage.setDisplayMode(ETImageView.ImageShape.ROUNDED);
        adImage.setCornerRadius(DensityUtil.dp2px(3.0F));
        aQuery = new AQuery(findViewById(R.id.adview_layout));
    }

    /**
     * A null ad skips both binding steps and leaves the previous content, but the theme colors
     * below are still applied.
     */
    public void setAdData(NativeUnifiedADData ad) {
        if (ad != null) {
            bindAdData(ad);
            bindAdView(ad);
        }
        applyThemeColors();
    }

    /**
     * Reads the reader preferences again for each test. Night mode takes the same colors as theme
     * 1, and in day mode a theme outside 0 to 3 leaves the current colors unchanged. For example,
     * theme 2 in day mode gives brown text and the brown button background.
     */
    private void applyThemeColors() {
        if (ReaderPrefs.getInstance(context).getReaderTheme() == 1
                || ReaderPrefs.getInstance(context).isNight()) {
            descText.setTextColor(context.getResources().getColor(R.color.color_gray_6e));
            titleText.setTextColor(context.getResources().getColor(R.color.color_gray_6e));
            actionView.setBackground(context.getResources().getDrawable(R.drawable.shape_black_rect_radius_2dp));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0) {
            descText.setTextColor(context.getResources().getColor(R.color.color_dark_26));
            titleText.setTextColor(context.getResources().getColor(R.color.color_dark_26));
            actionView.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_rect_radius_2dp));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
            descText.setTextColor(context.getResources().getColor(R.color.color_brown_99));
            titleText.setTextColor(context.getResources().getColor(R.color.color_brown_99));
            actionView.setBackground(context.getResources().getDrawable(R.drawable.shape_brown_rect_radius_2dp));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
            descText.setTextColor(context.getResources().getColor(R.color.color_green_8d));
            titleText.setTextColor(context.getResources().getColor(R.color.color_green_8d));
            actionView.setBackground(context.getResources().getDrawable(R.drawable.shape_green_rect_radius_2dp));
        }
        // Set after all branches, so the title is dimmed to 60% even when no theme matched.
        titleText.setAlpha(0.6f);
    }

    private void bindAdView(NativeUnifiedADData ad) {

        // 1.绑定响应区域view
        // 2.绑定按钮区域view
        List<View> clickableViews = new ArrayList<>();
        // Only the statistic layout is registered as clickable, so taps elsewhere in the container
        // are not passed to the SDK as ad clicks.
        clickableViews.add(statisticLayout);

        // The ad is bound to the container for every pattern, including video, before the early
        // return below.
        ad.bindAdToView(context, adContainer, null, clickableViews);

        // Video ads return here, so they get no event listener and this view reports no exposure
        // or click statistics for them.
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            return;
        }

        if (ad.getAdPatternType() != AdPatternType.NATIVE_2IMAGE_2TEXT) {
            ad.getAdPatternType();
        }

        ad.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :" + error.getErrorCode()
                        + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADExposed() {
                try {
                    // Exposure and click send the same payload, with type pic and from gdt. Any
                    // exception while building or sending it is swallowed, so a tracking failure
                    // cannot disturb the ad view.
                    JSONObject object = new JSONObject();
                    object.put("type", "pic");
                    object.put("from", "gdt");
                    StatisticTracker.trackExposure("70008", "-1029", "", object.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onADClicked() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", "pic");
                    object.put("from", "gdt");
                    StatisticTracker.trackClick("70008", "-1029", "", object.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ");
            }
        });


    }


}
