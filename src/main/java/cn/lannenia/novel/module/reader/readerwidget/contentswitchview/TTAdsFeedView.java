/*
 * Shows a native feed ad in a reader page, in a text-and-image form or a video form chosen from
 * the ad's image mode. bindAd stores the ad and rebuilds the content through refreshAdView. It
 * then wires the title area to the member centre and registers a container with impressionViews
 * and clickViews, so the SDK reports shows and clicks to a listener that logs them to
 * DmpStatistics. refreshAdView clears both lists before filling them, so they hold only the
 * current ad's views when registration runs. The layout resource is the same one the
 * NativeResponse-based view inflates.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.account.UserManager;
import cn.lannenia.novel.basecomponent.common.ChannelUtil;
import cn.lannenia.novel.basecomponent.manager.UrlManager;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.ImageLoader;
import cn.lannenia.novel.module.ImageRequest;
import cn.lannenia.novel.module.member.MemberActivity;
import cn.lannenia.novel.module.reader.ReaderSettings;
import cn.lannenia.novel.module.reader.engine.model.ReaderAdCallback;
import cn.lannenia.novel.module.webview.WebViewActivity;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：tt广告信息流
 */
public class TTAdsFeedView extends RelativeLayout {

    /**
     * Used for image loading, colour lookups and reading the channel.
     */
    private Context context;
    private View rootView;
    /**
     * Null until bindAd; while null, getAdLayoutType returns 0.
     */
    private TTFeedAd feedAd;
    private RelativeLayout clickArea;
    private LinearLayout contentLayout;
    /**
     * Views given to registerViewForInteraction; refreshAdView rebuilds them for each ad.
     */
    private List<View> impressionViews = new ArrayList<>();
    private List<View> clickViews = new ArrayList<>();

    public TTAdsFeedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Inflating with this view as root makes rootView this RelativeLayout, which is what
        // allows the ViewGroup cast in bindAd.
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_baidu_feedads_view, this);
        contentLayout = findViewById(R.id.readerview_content);
    }

    /**
     * Null or empty description and title become empty strings, and the sign image shows the SDK's
     * logo bitmap. The root becomes the impression view and the picture's click layout the click
     * view.
     */
    private void fillTextAndImage() {
        TextView adDescView = rootView.findViewById(R.id.reading_ad_desc);

        CustomETImageView adPicView = rootView.findViewById(R.id.reading_ad_pic_view);
        TextView adTitleView = rootView.findViewById(R.id.reading_ad_title);
        RelativeLayout adClickLayout = rootView.findViewById(R.id.reading_ad_click_layout);

        adDescView.setText(TextUtils.isEmpty(feedAd.getDescription()) ? "" : feedAd.getDescription());
        adTitleView.setText(!TextUtils.isEmpty(feedAd.getTitle()) ? feedAd.getTitle() : "");
        ((ImageView) rootView.findViewById(R.id.reading_ad_sign_img)).setImageBitmap(feedAd.getAdLogo());

        // Theme 1 or night mode gives the night colour. Themes 0, 2 and 3 give pink, green and
        // orange, and other themes keep the layout colours; for example, theme 3 by day gives
        // orange.
        if(ReaderSettings.getInstance(context).getTheme() ==1 || ReaderSettings.getInstance(context).isNightMode()){
            adTitleView.setTextColor(context.getResources().getColor(R.color.ad_view_night_title));
            adDescView.setTextColor(context.getResources().getColor(R.color.ad_view_night_title));
        }else{
            if(ReaderSettings.getInstance(context).getTheme() ==0){
                adTitleView.setTextColor(context.getResources().getColor(R.color.ad_view_theme_title_pink));
                adDescView.setTextColor(context.getResources().getColor(R.color.ad_view_theme_title_pink));
            }else if(ReaderSettings.getInstance(context).getTheme() ==2){
                adTitleView.setTextColor(context.getResources().getColor(R.color.ad_view_theme_title_green));
                adDescView.setTextColor(context.getResources().getColor(R.color.ad_view_theme_title_green));
            }else if(ReaderSettings.getInstance(context).getTheme() ==3){
                adTitleView.setTextColor(context.getResources().getColor(R.color.ad_view_theme_title_orange));
                adDescView.setTextColor(context.getResources().getColor(R.color.ad_view_theme_title_orange));
            }
        }


        // Only the first image is used. A null or empty list, or a null or invalid first image,
        // leaves the picture view unchanged.
        if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
            TTImage adicon = feedAd.getImageList().get(0);
            if (adicon != null && adicon.isValid()) {
                ImageRequest<Drawable> imageRequest = ImageLoader.with(context)
                        .load(adicon.getImageUrl());
                imageRequest.applyDefaultOptions();
                imageRequest.into(adPicView);

            }
        }
        impressionViews.add(rootView);
        clickViews.add(adClickLayout);
    }

    /**
     * The video form uses its own title, sign image and click layout ids but shares the
     * description view with the text-and-image form.
     */
    private void fillVideoView() {
        TextView adDescView = rootView.findViewById(R.id.reading_ad_desc);
        FrameLayout adPicView = rootView.findViewById(R.id.reading_ad_video_layout);
        RelativeLayout adClickLayout = rootView.findViewById(R.id.reading_ad_video_click_layout);

        TextView adTitleView = rootView.findViewById(R.id.reading_ad_video_title);
        ((ImageView) rootView.findViewById(R.id.reading_ad_video_sign_img)).setImageBitmap(feedAd.getAdLogo());

        adDescView.setText(TextUtils.isEmpty(feedAd.getDescription()) ? "" : feedAd.getDescription());
        adTitleView.setText(!TextUtils.isEmpty(feedAd.getTitle()) ? feedAd.getTitle() : "");

        // The SDK's video view is added only when it has no parent. If it is already in a
        // container, for example after a second refresh, the frame is not cleared and the view
        // stays where it is.
        if (adPicView != null) {
            View videoView = feedAd.getAdView();
            if (videoView != null) {
                if (videoView.getParent() == null) {
                    adPicView.removeAllViews();
                    adPicView.addView(videoView);
                }
            }
        }


        impressionViews.add(rootView);
        clickViews.add(adClickLayout);
    }

    /**
     * refreshAdView must run before registration, because it rebuilds the lists that
     * registerViewForInteraction receives.
     */
    public void bindAd(TTFeedAd ttFeedAd, final Activity activity, final ReaderAdCallback readerCallback) {
        this.feedAd = ttFeedAd;
        refreshAdView();
        // clickArea is a different view from those added to clickViews, and its tap opens the
        // member centre.
        clickArea = rootView.findViewById(R.id.reading_ad_click_layout_title_parent);
        clickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member page type of "native" opens the in-app member screen for the callback's
                // book. Any other value, null included, opens the web recharge centre with the
                // channel as the from parameter.
                if(UserManager.getInstance(activity.getApplicationContext()).getMemberPageType() != null && "native".equals(UserManager.getInstance(activity.getApplicationContext()).getMemberPageType())){
                    MemberActivity.start(activity, "reader_book", readerCallback.book);
                }else{
                    String memberUrl = UrlManager.buildUrl(activity, "https://static.reader.example/static/rechargeCenter/1") + "from=" + ChannelUtil.getChannel(activity)
                            + "&wlnovel_pkg=cn.lannenia.novel";
                    //会员中心添加渠道号+包名
                    WebViewActivity.start(activity, memberUrl);
                }

                // Logged with a different event code from the ad's own clicks and with an empty
                // payload.
                DmpStatistics.logClick("70008","-1030","","");
            }
        });
        // When the channel equals the literal checked here, contentLayout is passed as the SDK
        // container; otherwise the whole root view is passed. The listeners in the two branches do
        // the same logging.
        if(!TextUtils.isEmpty(ChannelUtil.getChannel(context)) && "samsung".equals(ChannelUtil.getChannel(context))){
            // Both click callbacks log a click and onAdShow logs a view, all with from set to this
            // SDK's tag. A null ad argument skips logging.
            feedAd.registerViewForInteraction(contentLayout, impressionViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "pic");
                            jsonObject.put("from", "csj");
                            DmpStatistics.logClick("70008","-1029","",jsonObject.toString());
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "pic");
                            jsonObject.put("from", "csj");
                            DmpStatistics.logClick("70008","-1029","",jsonObject.toString());
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "pic");
                            jsonObject.put("from", "csj");
                            DmpStatistics.logView("70008","-1029","",jsonObject.toString());
                        }catch (Exception e){

                        }
                    }
                }
            });
        }else{
            // The cast holds because rootView is this RelativeLayout.
            feedAd.registerViewForInteraction((ViewGroup) rootView, impressionViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "pic");
                            jsonObject.put("from", "csj");
                            DmpStatistics.logClick("70008","-1029","",jsonObject.toString());
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "pic");
                            jsonObject.put("from", "csj");
                            DmpStatistics.logClick("70008","-1029","",jsonObject.toString());
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "pic");
                            jsonObject.put("from", "csj");
                            DmpStatistics.logView("70008","-1029","",jsonObject.toString());
                        }catch (Exception e){

                        }
                    }
                }
            });
        }

    }

    public void refreshAdView() {
        // Clearing first keeps views from an earlier ad out of the lists when bindAd runs again.
        impressionViews.clear();
        clickViews.clear();
        // 4 为视频类型
        if (getAdLayoutType() != 4) {
            fillTextAndImage();
        }else {
            // Layout type 4 comes only from image mode 5, and only that case takes the video form.
            Log.d("ttAds","ITEM_VIEW_TYPE_VIDEO");
            fillVideoView();
        }
    }

    // 根据广告的图片模式返回布局类型
    public int getAdLayoutType() {
        // Maps image mode to a layout type: 2 gives 2, 3 gives 3, 4 gives 1, 5 gives 4, and any
        // other mode or a null ad gives 0. For example, image mode 5 yields 4, which refreshAdView
        // sends to fillVideoView.
        if(null==feedAd){
            return 0;
        }
        if (feedAd.getImageMode() == 2) {
            return 2;
        } else if (feedAd.getImageMode() == 3) {
            return 3;
        } else if (feedAd.getImageMode() == 4) {
            return 1;
        } else if (feedAd.getImageMode() == 5) {
            return 4;
        }else {
            return 0;
        }
    }

    public void setReaderCallback(ReaderAdCallback callback){

    }

}
