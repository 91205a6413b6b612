/*
 * A full-screen dialog that shows one ad with a countdown and closes itself when the countdown
 * ends. The constructor does all the setup. It inflates the layout, tells adData it has been
 * shown, applies night or day colours, wires the recharge and ad listeners, and calls
 * refreshAdContent. refreshAdContent fills in the title, description and images, then starts an
 * AdCountDownTimer. The timer's ticks rewrite the seconds label, and its finish calls dismiss.
 * dismiss cancels the timer, so it cannot fire after the dialog has closed.
 */
package cn.lannenia.novel.module.reader;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Constants;
import cn.lannenia.novel.basecomponent.manager.ads.AdData;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;

public class StartAdsDialog extends Dialog {

    public Context context;

    private RelativeLayout headLayout;
    private TextView timeText;
    private TextView adTitleText;
    private TextView adDescText;
    private LinearLayout threeImgLayout;
    private CustomETImageView bigImage;
    private CustomETImageView smallImage1;
    private CustomETImageView smallImage2;
    private CustomETImageView smallImage3;
    private TextView adHeadText;
    private LinearLayout adLayout;
    private TextView rechargeText;

    private AdData adData;
    /**
     * This is raised to at least 3 by refreshAdContent before the timer is built from it.
     */
    private int countdownSeconds;

    /**
     * This is created once, in refreshAdContent, and cancelled by dismiss.
     */
    private AdCountDownTimer countDownTimer;


    public StartAdsDialog(Context context,int countdownSeconds, AdData adData) {
        super(context, R.style.FullDialog);
        this.context = context;
        this.countdownSeconds = countdownSeconds;
        setContentView(R.layout.start_ads_layout);
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        this.adData = adData;
        // adData must not be null: it is dereferenced here and again for the view event below,
        // even though refreshAdContent checks it for null. onShow runs at construction, before
        // show() is called.
        adData.onShow();
        timeText = (TextView) findViewById(R.id.tv_time);
        adTitleText = (TextView)findViewById(R.id.tv_ads_title);
        adDescText = (TextView)findViewById(R.id.tv_ads_desc);
        threeImgLayout = (LinearLayout)findViewById(R.id.ll_three_img);
        adHeadText = (TextView)findViewById(R.id.tv_ads_head);
        adLayout = (LinearLayout)findViewById(R.id.ll_ads);
        smallImage1 = (CustomETImageView)findViewById(R.id.iv_small_1);
        smallImage2 = (CustomETImageView)findViewById(R.id.iv_small_2);
        smallImage3 = (CustomETImageView)findViewById(R.id.iv_small_3);
        bigImage = (CustomETImageView)findViewById(R.id.iv_ad_big);
        rechargeText = (TextView)findViewById(R.id.tv_to_recharge);

        SettingsStore settings = SettingsStore.getInstance(context);
        if (settings.isNight()) {
            headLayout.setBackground(context.getResources().getDrawable(R.color.read_theme_night));
            adDescText.setTextColor(context.getResources().getColor(R.color.text_color_a6a6a6));
            adHeadText.setTextColor(context.getResources().getColor(R.color.text_color_a6a6a6));
            adLayout.setBackground(context.getResources().getDrawable(R.color.text_color_66ffffff));
        } else {
            headLayout.setBackground(context.getResources().getDrawable(R.color.reader_bg_normal));
            adDescText.setTextColor(context.getResources().getColor(R.color.gray_new2));
            adHeadText.setTextColor(context.getResources().getColor(R.color.gray_new2));
            adLayout.setBackground(context.getResources().getDrawable(R.color.white));
        }

        rechargeText.setOnClickListener(new ReaderMenuClickListener(StartAdsDialog.this));
        // touchListener is a field initializer, and these run before the constructor body, so it
        // is already set here.
        adLayout.setOnTouchListener(touchListener);
        adLayout.setOnClickListener(new AdStartClickListener(StartAdsDialog.this,adData));
        refreshAdContent();
        // A null adId becomes "". With the %1s minimum width, the empty string is padded to a
        // single space in the reported JSON.
        PeacockEventReporter.reportSimpleView("70008", "-1029", "", String.format("{\"ad_id\":\"%1s\",\"adstatus_id\":\"%2s\"}",adData.adId == null ? "":adData.adId,"start"));
        PeacockEventReporter.reportSimpleView("70008", "-1030", "", "");
    }

    float downX;
    float downY;
    float upX;
    float upY;

    private View.OnTouchListener touchListener = new ChapterTouchListener(StartAdsDialog.this);

    private void refreshAdContent(){
        if (adData != null){
            // The number of seconds is clamped to a minimum of 3. For example, 5 shows "5" and
            // stays 5, while 2, 0 or a negative value shows "3" and is reset to 3.
            if (countdownSeconds > 3 )
                timeText.setText("" + countdownSeconds);
            else {
                timeText.setText("3");
                countdownSeconds = 3;
            }

            adTitleText.setText(adData.title);
            adDescText.setText(adData.desc + " 广告");
            // Three or more URLs fill the three small images from the first three. One or two URLs
            // show only the first URL in the big image. A null or empty list leaves the visibility
            // as the layout defines it.
            if (adData.imageUrls != null){
                if (adData.imageUrls.size() >= 3) {
                    threeImgLayout.setVisibility(View.VISIBLE);
                    bigImage.setVisibility(View.GONE);
                    smallImage1.loadImage(adData.imageUrls.get(0), R.mipmap.img_book_default);
                    smallImage2.loadImage(adData.imageUrls.get(1), R.mipmap.img_book_default);
                    smallImage3.loadImage(adData.imageUrls.get(2), R.mipmap.img_book_default);
                }else if (adData.imageUrls.size() >= 1){
                    threeImgLayout.setVisibility(View.GONE);
                    bigImage.setVisibility(View.VISIBLE);
                    bigImage.loadImage(adData.imageUrls.get(0), R.mipmap.img_book_default);
                }
            }
        }

        // The timer starts even when adData is null. For example, 5 seconds gives a 5000 ms timer
        // that ticks once per second.
        countDownTimer = new AdCountDownTimer(countdownSeconds * 1000,1000);
        countDownTimer.start();
    }

    class AdCountDownTimer extends CountDownTimer {
        public AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // This dismisses the dialog through the override below, which also cancels this timer.
            dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4999 ms remaining displays as "4".
            timeText.setText("" + millisUntilFinished / 1000);
        }
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show. The size comes from Constants, and
        // the decor padding is cleared so the content fills the screen.
        super.show();
        //设置弹出窗显示的宽高
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = Constants.screenWidth;
        lp.height = Constants.screenHeight;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Cancelling the timer stops any onTick or onFinish call from touching the views after the
        // dialog has been dismissed.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.dismiss();
    }
}
