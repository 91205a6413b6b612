/*
 * Builds a full-width dialog that announces a reward won while reading. It shows the amount and
 * its kind (membership hours, vouchers or ad-free hours), an optional subtitle, an underlined link
 * to an explanatory web page, and a close area. Everything is set up in the constructor, which
 * also records two view-tracking events, so building the dialog counts as an exposure even before
 * show() is called.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.app.exposure.PageViewStats;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.main.ui.WebViewActivity;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ReaderRedBagDialog extends Dialog {


    private ViewGroup rootView;
    private Activity activity;

    /**
     * reward_value is the number to display and reward_type picks its unit and label; an empty or
     * null type leaves both text views as the layout defines them.
     */
    public ReaderRedBagDialog(final Activity activity, int reward_value, String subtitle, String reward_type) {
        super(activity, R.style.Theme_AppCompat_Translucent_NoTitleBar);

        this.activity = activity;

        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_reader_redbag, null);

        ImageView bg_reader_more = (ImageView) rootView.findViewById(R.id.bg_reader_more);
        rewardValue = (TextView) rootView.findViewById(R.id.reward_value);
        subtitleText = (TextView) rootView.findViewById(R.id.subtitle);
        // A null or empty subtitle hides the view with GONE, so it takes no space in the layout.
        if(TextUtils.isEmpty(subtitle)){
            subtitleText.setVisibility(View.GONE);
        }else{
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(subtitle);
        }

        introLink = (TextView) rootView.findViewById(R.id.tv_reader_more_intro);
        rewardLabel = (TextView) rootView.findViewById(R.id.reward_label);

        introLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        introLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page address gets the user's token appended through ApiClient before it
                // opens in WebViewActivity.
                WebViewActivity.openWebPage(activity , ApiClient.appendToken(activity.getApplicationContext() , "https://static.reader.example/static/readerRedBagIntro"),"",false);
            }
        });

        if (!TextUtils.isEmpty(reward_type)) {
            // The vip branch and the fallback branch format the value the same way and differ only
            // in the label. Example: 24 becomes "24小时"; indexOf("小") is 2, so characters 0-1
            // ("24") get a 30dp size span and characters 2-3 ("小时") get 13dp.
            if ("vip".equals(reward_type)) {
                String value = reward_value + "小时";
                Spannable sp = new SpannableStringBuilder(value);
                sp.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(30)), 0, value.indexOf("小"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(13)), value.indexOf("小"), value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                rewardValue.setText(sp);
                rewardLabel.setText("会员");
            } else if ("voucher".equals(reward_type)) {
                rewardValue.setText(reward_value + "");
                rewardLabel.setText("书券");
            } else {
                String value = reward_value + "小时";
                Spannable sp = new SpannableStringBuilder(value);
                sp.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(30)), 0, value.indexOf("小"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(13)), value.indexOf("小"), value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                rewardValue.setText(sp);
                rewardLabel.setText("免广告券");
            }
        }

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        // The layout was inflated with no parent, so it is given explicit params: screen width in
        // pixels, with height following the content.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));

        closeArea = (FrameLayout) rootView.findViewById(R.id.more_close_area);
        closeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Touching outside the dialog also dismisses it, in addition to the close area.
        setCanceledOnTouchOutside(true);
        setContentView(rootView);
        // Both tracking calls run at construction time, once per dialog instance.
        PageViewStats.viewEvent((Context) activity, -1003L, 70017, "", "");
        StatisticTracker.trackView("70008", "-1034", "", "");
    }

    private FrameLayout closeArea;
    private TextView introLink, rewardValue, subtitleText, rewardLabel;

}
