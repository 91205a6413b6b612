package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.common.widget.CircleProgressView;
import cn.lannenia.novel.common.widget.status.StatusLayoutManager;
import cn.lannenia.novel.module.reader.readerwidget.ReaderPageAdapter;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.ChapterListView;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.BaseSlidingLayout;
import cn.lannenia.novel.module.reader.readerwidget.s.ReadPage;
import cn.lannenia.novel.module.video.RewardVideoActivity;
import cn.lannenia.novel.netunit.bean.AudioPaymentBean;
import cn.lannenia.novel.netunit.bean.ChapterAdsReportBean;
import cn.lannenia.novel.netunit.bean.ChapterDetail;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.bean.ClientControlBean;
import cn.lannenia.novel.netunit.bean.ReadAdsBannerBean;
import cn.lannenia.novel.netunit.bean.ReadReportBean;
import cn.lannenia.novel.netunit.bean.ReaderPacketInfo;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.netunit.eventbean.WithdrawResultBean;
import com.pingplusplus.android.Pingpp;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.lannenia.baselib.widget.CenterTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class ReadActivity extends EFragmentActivity implements View.OnClickListener{

    private String prevChapterId;
    private ConfirmDialog dialog;
    private LinearLayout bottomSubMenuLayout;
    public String chapterId;
    private TextView titleView;
    private String nextChapterId;
    private TextView bookNameView;
    private String chapterTitle;
    private TextView authorView;
    private NumberFormat percentFormat;
    private BaseSlidingLayout slidingLayout;
    private TextView hintView;
    private FrameLayout nightModeOverlay;
    private List<ReadPage> chapterPages;
    private RelativeLayout contentLayout;
    private ReadPage currentPage;
    private LinearLayout topHeaderLayout;
    private ShareInfoBean shareInfo;
    private TextView chapterProgressView;
    private LinearLayout bottomBar;
    private ReadReportBean readReport;
    private LinearLayout readSettingLayout;
    private ReadAdsBannerBean adsBanner;
    private RelativeLayout rlTopBarContainer;
    private LinearLayout llMenuOne;
    private RelativeLayout bottomPanelContainer;
    private LinearLayout llMenuTwo;
    private TextView adTitleView;
    private ImageView backIcon;
    private LinearLayout fontPanelLayout;
    private TextView adDescView;
    private ImageView catalogIcon;
    private TextView tabFont;
    private TextView adActionView;
    private ImageView downloadIcon;
    private TextView tabSpacing;
    private TextView adLabelView;
    private ImageView addShelfIcon;
    private TextView tabBackground;
    private TextView adPositionText;
    private ImageView closeIcon;
    private TextView tabSkin;
    private RelativeLayout adClickLayout;
    private ImageView coverIcon;
    private TextView tabMore;
    private RelativeLayout rlBottomAdContainer;
    private TextView tvChapterLabel;
    private TextView tvNightLabel;
    private FrameLayout bannerContainer;
    private TextView tvNextChapter;
    private TextView tvEyeCare;
    private Switch switchAutoPage;
    private ReaderPageAdapter pageView;
    private ImageView ivMenuOne;
    private View adDivider;
    private Animation animSlideInTop;
    private ImageView ivMenuTwo;
    private FrameLayout nativeAdContainer;
    private Animation animSlideOutTop;
    private ImageView ivMenuThree;
    private CustomETImageView adImage;
    private Animation animSlideInBottom;
    private ImageView ivBrightnessLow;
    private CustomETImageView adBadgeImage;
    private Animation animSlideOutBottom;
    private ImageView ivBrightnessHigh;
    private ImageView ivAdLogo;
    private View maskView;
    private ImageView ivFontLarge;
    private CircleProgressView progressView;
    private ChapterListView chapterListView;
    private TextView tvReadModeLabel;
    private ImageView closeAdIcon;
    private ImageView ivCatalog;
    private TextView tvAutoBuy;
    private ConstraintLayout clTopBar;
    private ImageView ivRefresh;
    private TextView tvSpacingSmall;
    private RelativeLayout rlTopAdContainer;
    private ImageView ivAddShelf;
    private RelativeLayout countdownLayout;
    private TextView fontText;
    private TextView tvSpacingLarge;
    private ImageView ivLogo;
    private LinearLayout chapterPanelLayout;
    private TextView tvDownloadLabel;
    private TextView adFallbackText;
    private LinearLayout llContent;
    private TextView tvLockScreen;
    private TextView noticeView;
    private RelativeLayout rlTocButton;
    private TextView tvBookmarkLabel;
    private TextView countdownText;
    private RelativeLayout rlNightButton;
    private TextView tvMainLabel;
    private TextView postCountView;
    private RelativeLayout rlBrightnessBar;
    private TextView brightnessTitle;
    private String shareId;
    private RelativeLayout rlTopButton;
    private TextView tvProgressLabel;
    private ReaderPacketInfo packetInfo;
    private TextView brightnessText;
    private TextView tvBrightnessLabel;
    private TextView pageInfoView;
    private SeekBar chapterSeekBar;
    private Paint paint;
    private CustomETImageView coverImage;
    private SeekBar seekBarBrightness;
    private TextView chapterCountView;
    private ImageView indicatorFirst;
    private UnifiedBannerView gdtBannerView;
    private TextView tvStartReadText;
    private ImageView indicatorSecond;
    private ImageView indicatorThird;
    private RelativeLayout adPlaceholder;
    private View dividerA;
    private ImageView ivBrightnessIcon;
    private StatusLayoutManager statusLayoutManager;
    private View dividerB;
    private ImageView fontSmallIcon;
    private View dividerC;
    private AdCountdownTimer adCountdownTimer;
    private View dividerD;
    private RelativeLayout menuLayout;
    private Context appContext;
    private View dividerE;
    private TextView downloadTextView;
    private Activity activity;
    private ClientControlBean clientControl;
    private CenterTextView centerTextView;
    private ReaderPrefs readerConfig;
    private ChapterListBean chapterListBean;
    private LinearLayout downloadLayout;
    public String bookId;
    private List<ChapterListBean.ChapterBean> chapterBeans;
    private LinearLayout headerMenuLayout;
    private String recId;
    private ChapterDetail chapterDetail;
    private LinearLayout footerLayout;
    private boolean isPanelShown = false;
    private int chapterSource = -1;
    private int shelfState = -1;
    private int loadStage = 1;
    int chapterIndex = 0;
    private int readMode = 0;
    private boolean isLoading = false;
    private List<ChapterListBean.ChapterBean> chapterList = new ArrayList<>();
    private int payUnlockCount = 0;
    private int nightModeFlag = 0;
    private List<String> adTips = new ArrayList<>();
    private boolean isShowPackage = false;
    /**
     * Wrapped so single add or remove calls from different threads do not interleave. Iterating
     * still needs a synchronized block on the list.
     */
    private List<ChapterAdsReportBean> adReports = Collections.synchronizedList(new ArrayList<ChapterAdsReportBean>());
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity.
     */
    private Handler handler = new Handler();

    @Override
    public void finish() {
        Log.d("finish===>","ReadActivity finish");
        // The dialog is dismissed before super.finish() so it is not left attached to the window
        // of a finishing activity.
        if (dialog != null) dialog.dismiss();
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches read extras, so a result with no Intent is dropped, whatever its request
        // or result code.
        if (null == data) {
            return;
        }
        // The payment branch does not look at resultCode; the outcome is taken only from the
        // "pay_result" extra. The reward branch below acts only on RESULT_OK.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            if (null != result) {
                WithdrawResultBean withdrawResultBean = new WithdrawResultBean();
                // The chapter is requested again for every non-null payment result, before the
                // outcome is known, so the page is refreshed after failure or cancel as well as
                // after success.
                requestChapter(chapterId, true, true, false, false);
                if ("success".equals(result)) {
                    withdrawResultBean.status = 1000;
                    withdrawResultBean.errorMsg = "支付成功";
                    // 更新下账户信息
                    EventBus.getDefault().post(new RefreshAccountBean());
                    // 上报支付成功
                    StatisticTracker.trackView("70005", "-1017", "", "");
                } else if ("fail".equals(result)) {
                    // Status codes run 1000 to 1004 in the order success, fail, cancel, plugin not
                    // installed, unknown, each with its own message.
                    withdrawResultBean.status = 1001;
                    withdrawResultBean.errorMsg = "支付失败";
                } else if ("onCancel".equals(result)) {
                    withdrawResultBean.status = 1002;
                    withdrawResultBean.errorMsg = "取消支付";
                } else if ("invalid".equals(result)) {
                    withdrawResultBean.status = 1003;
                    withdrawResultBean.errorMsg = "支付插件未安装";
                } else if ("unknown".equals(result)) {
                    withdrawResultBean.status = 1004;
                    withdrawResultBean.errorMsg = "未知错误导致支付失败";
                }
                // Exactly one bean is posted per payment result. A result matching none of the
                // five strings still posts it, with status and errorMsg left at their defaults.
                EventBus.getDefault().post(withdrawResultBean);
            }
        } else if (requestCode == RewardVideoActivity.REWARD_VIDEO_SUCCESS && resultCode == Activity.RESULT_OK) {
            List<AudioPaymentBean> paymentBeans = (List<AudioPaymentBean>) data.getSerializableExtra("payment");
            // A null or empty payment list means nothing was granted, so there is nothing to
            // unlock or download.
            if (ListUtils.isEmpty(paymentBeans)){
                return;
            }
            // Only the first payment entry decides the action. A "book_download" reward starts the
            // download; any other location is treated as a chapter unlock.
            if (paymentBeans.get(0).reward_location.equals("book_download")){
                startChapterDownload();
            }else {
                // The unlock count is stored before loadChapter runs, so it is already set when
                // the chapter reloads.
                payUnlockCount = paymentBeans.get(0).unlock_amount;
                loadChapter(chapterId, true, true, false, false);
            }
        }
    }

    /**
     * Drives the ad countdown label, and hides the whole countdown layout once time runs out.
     */
    class AdCountdownTimer extends CountDownTimer {
        public AdCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            countdownLayout.setVisibility(View.GONE);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4999 ms left shows "4秒" and the last second before
            // onFinish shows "0秒".
            String secondString = (millisUntilFinished / 1000) + "秒";
            // The seconds are wrapped in parentheses, for example "(4秒)".
            countdownText.setText(Html.fromHtml("(" + secondString + ")"));
        }
    }

}
