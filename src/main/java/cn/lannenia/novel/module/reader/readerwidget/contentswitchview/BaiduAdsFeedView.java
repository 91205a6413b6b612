/*
 * Shows one native feed ad from the NativeResponse SDK object inside a reader page and reports
 * views and clicks to DmpStatistics. The constructor inflates the layout and logs a view event
 * right away, before any ad is bound. bindAd then stores the response and fills title,
 * description, logo and picture through fillAdViews. It also records an impression on the content
 * layout and makes that layout's click go to the SDK and then to a click event. Text colours
 * follow the reader theme as read from ReaderSettings at bind time.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.ImageLoader;
import cn.lannenia.novel.module.ImageRequest;
import cn.lannenia.novel.module.reader.ReaderSettings;
import cn.lannenia.novel.module.reader.engine.model.ReaderAdCallback;

import com.baidu.mobad.feeds.NativeResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：baidu广告信息流
 */
public class BaiduAdsFeedView extends RelativeLayout {

    /**
     * Kept for image loading and for colour lookups in fillAdViews.
     */
    private Context context;
    private View rootView;
    /**
     * Assigned by bindAd before fillAdViews runs, because fillAdViews reads every ad field from
     * it.
     */
    private NativeResponse nativeResponse;
    private LinearLayout contentLayout;
    private List<View> impressionViews = new ArrayList<>();
    private List<View> clickViews = new ArrayList<>();

    public BaiduAdsFeedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Inflating with this view as root attaches the layout to it, so rootView is this view and
        // lookups through either find the same children.
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_baidu_feedads_view, this);
        contentLayout = findViewById(R.id.readerview_content);
        // The view event is logged when the widget is built, not when an ad is bound. Any
        // exception from building the JSON or logging is caught, so construction goes on
        // regardless.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "pic");
            jsonObject.put("from", "bqt");
            DmpStatistics.logView("70008","-1029","",jsonObject.toString());
        }catch (Exception e){

        }
    }

    /**
     * Order matters: the response is stored first because fillAdViews reads it, and the impression
     * is recorded only after the content is filled.
     */
    public void bindAd(NativeResponse nativeResponse, Activity activity,final ReaderAdCallback readerAdCallback) {
        this.nativeResponse = nativeResponse;
        fillAdViews();
        // Reports the impression to the SDK as soon as the ad is bound, with contentLayout as the
        // shown view.
        nativeResponse.recordImpression(contentLayout);
        // A tap first goes to the SDK's handleClick, then a click event is logged with the same
        // event codes and payload as the constructor's view event.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeResponse.handleClick(contentLayout);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "pic");
                    jsonObject.put("from", "bqt");
                    DmpStatistics.logClick("70008","-1029","",jsonObject.toString());
                }catch (Exception e){

                }

            }
        });
    }

    /**
     * Null or empty title and description become empty strings before setText. The logo and
     * picture are loaded through ImageLoader with its default options.
     */
    private void fillAdViews(){

        TextView adDescView = rootView.findViewById(R.id.reading_ad_desc);
        CustomETImageView adPicView = rootView.findViewById(R.id.reading_ad_pic_view);
        TextView adTitleView = rootView.findViewById(R.id.reading_ad_title);
        RelativeLayout adClickLayout = rootView.findViewById(R.id.reading_ad_click_layout);

        adDescView.setText(TextUtils.isEmpty(nativeResponse.getDesc()) ? "" : nativeResponse.getDesc());
        adTitleView.setText(!TextUtils.isEmpty(nativeResponse.getTitle()) ? nativeResponse.getTitle() : "");

        ImageView adSignIcon = findViewById(R.id.reading_ad_sign_img);

        ImageRequest<Drawable> bdRequestBuilder = ImageLoader.with(context)
                .load(nativeResponse.getBaiduLogoUrl());
        bdRequestBuilder.applyDefaultOptions();
        bdRequestBuilder.into(adSignIcon);

        // Theme 1 or night mode comes first and gives the night colour. Themes 0, 2 and 3 map to
        // pink, green and orange, and any other value keeps the layout's colours. For example,
        // theme 2 with night mode off takes the green branch.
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

        // The picture loads only for a non-null, non-empty URL; otherwise adPicView keeps what the
        // layout gives it.
        if (nativeResponse.getImageUrl() != null && !nativeResponse.getImageUrl().isEmpty()) {
            ImageRequest<Drawable> imageRequest = ImageLoader.with(context)
                    .load(nativeResponse.getImageUrl());
            imageRequest.applyDefaultOptions();
            imageRequest.into(adPicView);
        }
        impressionViews.add(rootView);
        clickViews.add(adClickLayout);
    }

    public void setReaderCallback(ReaderAdCallback callback){

    }

}
