/*
 * Shows a native unified ad in a reader page and adds a separate tap target that opens the member
 * centre. bindAd fills the title, description, icon and picture according to the ad pattern type.
 * It then binds the SDK to the container so the content layout is clickable, and hooks exposure
 * and click logging. The member-centre tap opens either the native MemberActivity or a web page,
 * depending on the member page type held by UserManager. The views are resolved once in initViews
 * during construction, and text colours are set from ReaderSettings at the end of each bindAd.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.ChannelUtil;
import cn.lannenia.novel.basecomponent.account.UserManager;
import cn.lannenia.novel.basecomponent.manager.UrlManager;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.member.MemberActivity;
import cn.lannenia.novel.module.reader.ReaderSettings;
import cn.lannenia.novel.module.reader.engine.model.ReaderAdCallback;
import cn.lannenia.novel.module.webview.WebViewActivity;

import com.androidquery.AQuery;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：gdt广告信息流
 */
public class GdtAdsFeedView extends RelativeLayout {
    /**
     * Log tag used by the SDK error and status callbacks.
     */
    private static final String TAG = GdtAdsFeedView.class.getSimpleName();

    private Context context;
    private View rootView;
    private TextView titleView;
    private TextView descView;
    private CustomETImageView imageView;
    private LinearLayout contentLayout;
    private RelativeLayout clickArea;
    /**
     * AQuery wrapper whose id(...) selects a child view, which text, image or clear then acts on.
     */
    private AQuery adViewBinding;
    /**
     * Container that bindAdToView attaches the ad to.
     */
    private NativeAdContainer adContainer;

    public GdtAdsFeedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Inflating with this view as root attaches the layout here, so rootView is this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_gdt_feedads_view, this);
        contentLayout = findViewById(R.id.readerview_content);
        initViews();
    }

    /**
     * Resolves the child views once, so bindAd and updateTextColor can use the fields directly.
     */
    private void initViews() {
        adContainer = rootView.findViewById(R.id.native_expose_adcontainer);
        descView = rootView.findViewById(R.id.reading_ad_desc);
        titleView = rootView.findViewById(R.id.reading_ad_title);
        clickArea = rootView.findViewById(R.id.reading_ad_gdt_click_layout);
        imageView = rootView.findViewById(R.id.reading_ad_pic_view);
        ImageView adSignIcon = rootView.findViewById(R.id.reading_ad_sign_img);

        // AQuery lookups are scoped to the controller view, so the ids used in fillAdContent are
        // searched only inside it.
        adViewBinding = new AQuery(findViewById(R.id.reading_ad_controller_view));
    }

    /**
     * A null ad skips filling and SDK binding, but the member-centre listener and the text colours
     * are still set.
     */
    public void bindAd(Activity mActivity,NativeUnifiedADData nativeUnifiedADData, final ReaderAdCallback readerCallback) {
        if (nativeUnifiedADData != null) {
            fillAdContent(nativeUnifiedADData);
            bindAdEvents(nativeUnifiedADData);
        }
        clickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member page type of "native" opens the in-app member screen for the callback's
                // book. Any other value, null included, opens the web recharge centre with the
                // channel appended as the from parameter.
                if(UserManager.getInstance(mActivity.getApplicationContext()).getMemberPageType() != null && "native".equals(UserManager.getInstance(mActivity.getApplicationContext()).getMemberPageType())){
                    MemberActivity.start(mActivity, "reader_book", readerCallback.book);
                }else{
                    String memberUrl = UrlManager.buildUrl(mActivity, "https://static.reader.example/static/rechargeCenter/1") + "from=" + ChannelUtil.getChannel(mActivity)
                            + "&wlnovel_pkg=cn.lannenia.novel";
                    //会员中心添加渠道号+包名
                    WebViewActivity.start(mActivity, memberUrl);
                }

                // This tap is logged with a different event code from the ad click and with an
                // empty payload, whichever page was opened.
                DmpStatistics.logClick("70008","-1030","","");
            }
        });

        updateTextColor();
    }

    /**
     * Theme 1 or night mode gives the night colour. Otherwise themes 0, 2 and 3 give pink, green
     * and orange, and any other theme keeps the layout colours.
     */
    private void updateTextColor(){

        if(ReaderSettings.getInstance(context).getTheme() ==1 || ReaderSettings.getInstance(context).isNightMode()){
            titleView.setTextColor(context.getResources().getColor(R.color.ad_view_night_title));
            descView.setTextColor(context.getResources().getColor(R.color.ad_view_night_title));
        }else{
            if(ReaderSettings.getInstance(context).getTheme() ==0){
                titleView.setTextColor(context.getResources().getColor(R.color.ad_view_theme_title_pink));
                descView.setTextColor(context.getResources().getColor(R.color.ad_view_theme_title_pink));
            }else if(ReaderSettings.getInstance(context).getTheme() ==2){
                titleView.setTextColor(context.getResources().getColor(R.color.ad_view_theme_title_green));
                descView.setTextColor(context.getResources().getColor(R.color.ad_view_theme_title_green));
            }else if(ReaderSettings.getInstance(context).getTheme() ==3){
                titleView.setTextColor(context.getResources().getColor(R.color.ad_view_theme_title_orange));
                descView.setTextColor(context.getResources().getColor(R.color.ad_view_theme_title_orange));
            }
        }
    }

    /**
     * For pattern types 1 and 2 the icon is also loaded into the sign image. Type 3 takes the
     * first entry of the image list. Type 4 sets the picture and then calls AQuery clear on the
     * picture view. Any other type leaves the views as they are.
     */
    private void fillAdContent(NativeUnifiedADData nativeUnifiedADData) {
        final int type = nativeUnifiedADData.getAdPatternType();
        if (type == 1 || type == 2) {
            // In AQuery's image(url, memCache, fileCache), this skips the memory cache and uses
            // the file cache.
            adViewBinding.id(R.id.reading_ad_sign_img).image(nativeUnifiedADData.getIconUrl(), false, true);

            imageView.setRoundCornerImage(nativeUnifiedADData.getImgUrl(),R.drawable.loading_empty_novellist_bg);
            adViewBinding.id(R.id.reading_ad_desc).text(nativeUnifiedADData.getDesc());
            adViewBinding.id(R.id.reading_ad_title).text(nativeUnifiedADData.getTitle());
        }else if(type == 3){
            // get(0) throws if the image list is empty, so type 3 needs at least one image.
            imageView.setRoundCornerImage(nativeUnifiedADData.getImgList().get(0),R.drawable.loading_empty_novellist_bg);
            adViewBinding.id(R.id.reading_ad_desc).text(nativeUnifiedADData.getDesc());
            adViewBinding.id(R.id.reading_ad_title).text(nativeUnifiedADData.getTitle());
        }else if(type == 4){
            imageView.setRoundCornerImage(nativeUnifiedADData.getImgUrl(),R.drawable.loading_empty_novellist_bg);
            adViewBinding.id(R.id.reading_ad_pic_view).clear();
            adViewBinding.id(R.id.reading_ad_desc).text(nativeUnifiedADData.getDesc());
            adViewBinding.id(R.id.reading_ad_title).text(nativeUnifiedADData.getTitle());
        }
    }

    /**
     * Only contentLayout is passed as clickable, so SDK click tracking covers that view while
     * clickArea keeps its own listener.
     */
    private void bindAdEvents(NativeUnifiedADData nativeUnifiedADData) {
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(contentLayout);
        // The view must be bound to adContainer before the listener is set. NATIVE_VIDEO returns
        // right after binding, so it is bound but gets no exposure or click logging.
        nativeUnifiedADData.bindAdToView(context, adContainer, null, clickableViews);

        // 模板类型为2时不设置事件监听
        if(nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO){
            return;
        }
        if(nativeUnifiedADData.getAdPatternType() != AdPatternType.NATIVE_2IMAGE_2TEXT){
            nativeUnifiedADData.getAdPatternType();
        }

        // Exposure and click are logged with the same event codes as the other feed views, with
        // from set to this SDK's tag. Errors and status changes only go to the debug log.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "pic");
                    jsonObject.put("from", "gdt");
                    // Exceptions from building the JSON or logging are caught, so the SDK callback
                    // returns normally.
                    DmpStatistics.logView("70008","-1029","",jsonObject.toString());
                }catch (Exception e){

                }

            }

            @Override
            public void onADClicked() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "pic");
                    jsonObject.put("from", "gdt");
                    DmpStatistics.logClick("70008","-1029","",jsonObject.toString());
                }catch (Exception e){

                }

            }

            @Override
            public void onADError(AdError adError) {
                // Logs the SDK error code and message at debug level only; the view state is left
                // as it is.
                Log.d(TAG, "onADError error code :" + adError.getErrorCode()
                        + "  error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ");
            }
        });
    }

    public void setReaderCallback(ReaderAdCallback callback){

    }


}
