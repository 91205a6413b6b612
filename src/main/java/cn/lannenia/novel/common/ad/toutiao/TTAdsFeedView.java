/*
 * Custom layout that inflates a feed ad template into itself and fills it from a TTFeedAd. bindAd
 * stores the ad and lets refreshAd clear both view lists and call one of two binders chosen by
 * getLayoutMode. Only then does it register the container and those lists with the SDK, so
 * registration sees the views the binder added. Both binders color the texts and tag from the
 * reader theme and fade the title to 60 percent opacity, and the interaction listener sends a
 * click statistic for either click callback and a view statistic when the ad is shown.
 */
package cn.lannenia.novel.common.ad.toutiao;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.reader.ReaderPrefs;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TTAdsFeedView extends RelativeLayout{

    private View containerView;
    private TTFeedAd feedAd;
    /**
     * Views passed to registerViewForInteraction; each binder adds the container and the creative
     * row, and refreshAd clears them first so repeated binds don't add duplicates.
     */
    private List<View> clickViews = new ArrayList<>();
    private List<View> creativeViews = new ArrayList<>();
    private Context context;

    public TTAdsFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With this view as root, inflate attaches the layout here and returns the root, so
        // containerView is this view itself.
        containerView = LayoutInflater.from(context).inflate(R.layout.view_tt_ads_feed,this);

    }

    /**
     * 绑定非视频广告
     */
    private void bindTextAd(){
        TextView title = containerView.findViewById(R.id.tt_ad_title_txt);
        TextView desc = containerView.findViewById(R.id.tv_tt_ads_desc);
        TextView ad1_tag = containerView.findViewById(R.id.tt_ads_info_txt);
        CustomETImageView icon = containerView.findViewById(R.id.iv_tt_ad_big);
        // The picture is shown and the video frame hidden, the reverse of bindNativeAd, so
        // switching modes on the same view restores the matching layout.
        icon.setVisibility(VISIBLE);
        icon.setImageShape(ETImageView.ImageShape.ROUNDED);
        icon.setCornerRadius(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(3.0F));
        FrameLayout ad_container = containerView.findViewById(R.id.fl_listitem_video);
        ad_container.setVisibility(GONE);
        LinearLayout tt_ad1_creative = containerView.findViewById(R.id.ll_tt_ads);
        // An empty description or title becomes INVISIBLE rather than GONE, so the row keeps its
        // height.
        desc.setVisibility(TextUtils.isEmpty(feedAd.getDescription()) ? INVISIBLE:VISIBLE);
        desc.setText(TextUtils.isEmpty(feedAd.getDescription()) ? "" : feedAd.getDescription());
        title.setVisibility(TextUtils.isEmpty(feedAd.getTitle()) ? INVISIBLE:VISIBLE);
        title.setText(StringUtils.toDisplayText(feedAd.getTitle()));

        // Theme 1 or night mode is checked first, so night mode wins over every other theme, and a
        // theme value outside 0 to 3 leaves the colors as they were. In this binder the title gets
        // the night text color in every branch; only the description and tag background follow the
        // theme.
        if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()){
            desc.setTextColor(context.getResources().getColor(R.color.reader_text_night));
            title.setTextColor(context.getResources().getColor(R.color.reader_text_night));
            ad1_tag.setBackground(context.getResources().getDrawable(R.drawable.reader_ad_tag_bg_night));
        }else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0){
            desc.setTextColor(context.getResources().getColor(R.color.reader_text_default));
            title.setTextColor(context.getResources().getColor(R.color.reader_text_night));
            ad1_tag.setBackground(context.getResources().getDrawable(R.drawable.reader_ad_tag_bg_default));
        }else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2){
            desc.setTextColor(context.getResources().getColor(R.color.reader_text_green));
            title.setTextColor(context.getResources().getColor(R.color.reader_text_night));
            ad1_tag.setBackground(context.getResources().getDrawable(R.drawable.reader_ad_tag_bg_green));
        }else if (ReaderPrefs.getInstance(context).getReaderTheme() == 3){
            desc.setTextColor(context.getResources().getColor(R.color.reader_text_peach));
            title.setTextColor(context.getResources().getColor(R.color.reader_text_night));
            ad1_tag.setBackground(context.getResources().getDrawable(R.drawable.reader_ad_tag_bg_peach));
        }
        title.setAlpha(.6f);

      // Only the first image is used, and only if valid; otherwise no load starts and the icon
      // keeps whatever it showed before.
      if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()){
          TTImage image = feedAd.getImageList().get(0);
          if (image != null && image.isValid()){
              icon.loadImage(image.getImageUrl(), R.drawable.ad_icon_placeholder);
          }
      }

        clickViews.add(containerView);
        creativeViews.add(tt_ad1_creative);
    }

    /**
     * 绑定视频广告
     */
    private void bindNativeAd(){
        TextView title = containerView.findViewById(R.id.tt_ad_title_txt);
        TextView desc = containerView.findViewById(R.id.tv_tt_ads_desc);
        TextView ad1_tag = containerView.findViewById(R.id.tt_ads_info_txt);
        // Unlike bindTextAd, this path leaves title and description visibility unchanged, so an
        // INVISIBLE set by an earlier image bind on this view stays.
        FrameLayout ad_container = containerView.findViewById(R.id.fl_listitem_video);
        ad_container.setVisibility(VISIBLE);
        CustomETImageView icon = containerView.findViewById(R.id.iv_tt_ad_big);
        icon.setVisibility(GONE);
        LinearLayout tt_ad1_creative = containerView.findViewById(R.id.ll_tt_ads);
        desc.setText(TextUtils.isEmpty(feedAd.getDescription()) ? "" : feedAd.getDescription());
        title.setText(StringUtils.toDisplayText(feedAd.getTitle()));

        // Same theme order as the image path, but here the title follows the theme color too.
        if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()){
            desc.setTextColor(context.getResources().getColor(R.color.reader_text_night));
            title.setTextColor(context.getResources().getColor(R.color.reader_text_night));
            ad1_tag.setBackground(context.getResources().getDrawable(R.drawable.reader_ad_tag_bg_night));
        }else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0){
            desc.setTextColor(context.getResources().getColor(R.color.reader_text_default));
            title.setTextColor(context.getResources().getColor(R.color.reader_text_default));
            ad1_tag.setBackground(context.getResources().getDrawable(R.drawable.reader_ad_tag_bg_default));
        }else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2){
            desc.setTextColor(context.getResources().getColor(R.color.reader_text_green));
            title.setTextColor(context.getResources().getColor(R.color.reader_text_green));
            ad1_tag.setBackground(context.getResources().getDrawable(R.drawable.reader_ad_tag_bg_green));
        }else if (ReaderPrefs.getInstance(context).getReaderTheme() == 3){
            desc.setTextColor(context.getResources().getColor(R.color.reader_text_peach));
            title.setTextColor(context.getResources().getColor(R.color.reader_text_peach));
            ad1_tag.setBackground(context.getResources().getDrawable(R.drawable.reader_ad_tag_bg_peach));
        }
        title.setAlpha(.6f);
        View adView = feedAd.getAdView();
        if (adView != null){
            // A view can have only one parent, so the SDK view is added only when it is detached;
            // if it still has a parent the frame is left as it is.
            if (adView.getParent()==null){
                Log.d("ttAds","getAdView success");
                ad_container.removeAllViews();
                ad_container.addView(adView);
            }
        }
        clickViews.add(containerView);
        creativeViews.add(tt_ad1_creative);
    }

    public void bindAd(TTFeedAd feedAd){
        this.feedAd = feedAd;
        refreshAd();
        feedAd.registerViewForInteraction((ViewGroup) containerView, clickViews, creativeViews,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (ad != null) {
                            try{
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type","pic");
                                jsonObject.put("from","csj");
                                StatisticTracker.trackClick("70008","-1029","",jsonObject.toString());
                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (ad != null) {
                            try{
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type","pic");
                                jsonObject.put("from","csj");
                                StatisticTracker.trackClick("70008","-1029","",jsonObject.toString());
                            } catch (Exception ex) {
                            }
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (ad != null) {
                            try{
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type","pic");
                                jsonObject.put("from","csj");
                                StatisticTracker.trackView("70008","-1029","",jsonObject.toString());
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
    }

    public void refreshAd(){
        clickViews.clear();
        creativeViews.clear();
        // Only layout mode 4 takes the video path; every other mode, including 0 for a missing ad,
        // binds as an image ad.
        if (getLayoutMode() != 4) { //非视频
            bindTextAd();
        } else{ //视频
            bindNativeAd();
        }
    }

    public int getLayoutMode(){
        // Maps image modes 2, 3, 4 and 5 to layout modes 2, 3, 1 and 4; a null ad or any other
        // image mode gives 0. Example: image mode 5 gives 4, which refreshAd binds as video.
        if (feedAd == null) {
            return 0;
        } else if (feedAd.getImageMode() == 2) {
            return 2;
        } else if (feedAd.getImageMode() == 3) {
            return 3;
        } else if (feedAd.getImageMode() == 4) {
            return 1;
        }else if (feedAd.getImageMode() == 5) {
            return 4;//视频
        }
        return 0;
    }







}
