/*
 * Renders one Baidu native feed ad in the reader, styles it for the current reader theme, and
 * reports exposure and clicks to both the ad SDK and StatisticTracker. The constructor inflates
 * the layout and logs an exposure event. bindResponse must then be called with the ad. It stores
 * the ad, fills title, description and image through applyTheme, records the impression on the
 * container and wires clicks. Theme colours are read from ReaderPrefs at bind time.
 */
package cn.lannenia.novel.common.ad.baidu;

import android.content.Context;
import android.util.AttributeSet;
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

import com.baidu.mobad.feeds.NativeResponse;
import com.lannenia.baselib.notification.ImageLoader;
import com.lannenia.baselib.util.StringUtils;

import org.json.JSONObject;

public class BaiduAdsFeedView extends RelativeLayout {
    private View rootView;
    private NativeResponse response;
    private TextView labelView;
    private Context context;
    private StatisticLayout statisticLayout;

    public BaiduAdsFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this as the parent attaches the inflated layout to this view, so rootView is
        // this view itself and both lookups search the same tree.
        rootView = (LayoutInflater.from(context)).inflate(R.layout.layout_item_baidu_feed, this);
        labelView = rootView.findViewById(R.id.label_view);
        statisticLayout = findViewById(R.id.mkm_ads_container);
        try {
            JSONObject setting = new JSONObject();
            setting.put("type", "pic");
            setting.put("from", "bqt");
            // This exposure fires once per view instance, whether or not bindResponse is ever
            // called. JSON errors are swallowed, so tracking never stops the view from being
            // built.
            StatisticTracker.trackExposure("70008", "-1029", "", setting.toString());
        } catch (Exception e) {
        }
    }

    public void bindResponse(final NativeResponse nativeResponse) {
        response = nativeResponse;
        // applyTheme reads the response field, so the assignment above must come first.
        applyTheme();
        nativeResponse.recordImpression(statisticLayout);
        // A click is forwarded to the SDK with the same container that received the impression. It
        // is then logged with the same event parameters as the exposure.
        statisticLayout.setOnClickListener(v -> {
            nativeResponse.handleClick(statisticLayout);
            try {
                JSONObject setting = new JSONObject();
                setting.put("type", "pic");
                setting.put("from", "bqt");
                StatisticTracker.trackClick("70008", "-1029", "", setting.toString());
            } catch (Exception e) {
            }
        });
    }


    private void applyTheme() {
        TextView mAdTitleTxt = rootView.findViewById(R.id.ads_desc_txt);
        TextView mAdsDescTxt = rootView.findViewById(R.id.baidu_desc_txt);
        CustomETImageView mAdPicImg = rootView.findViewById(R.id.ad_pic_img);
        mAdPicImg.setImageShape(ETImageView.ImageShape.ROUNDED);
        mAdPicImg.setRoundRadius(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(3.0F));
        mAdTitleTxt.setText(StringUtils.toDisplayText(response.getTitle()));
        mAdsDescTxt.setText(StringUtils.toDisplayText(response.getDesc()));
        // Theme 1 and night mode share one palette and take priority over the theme number. Theme
        // values other than 0 to 3 leave text colours and the label background as the layout set
        // them.
        if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
            mAdTitleTxt.setTextColor(context.getResources().getColor(R.color.color_4d4d4d));
            mAdsDescTxt.setTextColor(context.getResources().getColor(R.color.color_4d4d4d));
            labelView.setBackground(context.getResources().getDrawable(R.drawable.corner_right_bottom_sives));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0) {
            mAdTitleTxt.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            mAdsDescTxt.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            labelView.setBackground(context.getResources().getDrawable(R.drawable.corner_center_sives));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
            mAdTitleTxt.setTextColor(context.getResources().getColor(R.color.color_282828));
            mAdsDescTxt.setTextColor(context.getResources().getColor(R.color.color_282828));
            labelView.setBackground(context.getResources().getDrawable(R.drawable.corner_right_medium_green));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
            mAdTitleTxt.setTextColor(context.getResources().getColor(R.color.color_595966));
            mAdsDescTxt.setTextColor(context.getResources().getColor(R.color.color_595966));
            labelView.setBackground(context.getResources().getDrawable(R.drawable.corner_right_travel_least));
        }
        // The description is dimmed after colouring, so it shows at 60% opacity of whichever theme
        // colour was chosen.
        mAdsDescTxt.setAlpha(0.6f);
        // With a null or empty image URL nothing is loaded, and the image view keeps its existing
        // content.
        if (response.getImageUrl() != null && !response.getImageUrl().isEmpty()) {
            ImageLoader.INSTANCE.load(context, response.getImageUrl())
                    .placeholder(R.drawable.defaul_img)
                    .into(mAdPicImg);
        }
    }

}
