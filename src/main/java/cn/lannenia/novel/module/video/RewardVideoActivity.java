/*
 * Runs the rewarded-video step of a payment flow. It reads a list of payment beans from the
 * launching intent and plays a reward video from the ad source named in the first bean's config.
 * Once the video is done, it reports the reward to the server and shows a reward card. loadAd
 * picks the csj, gdt, bqt or Kuaima loader and falls back to backup_config when normal_config is
 * absent or Kuaima has no ad. Each ad path calls fetchReward when its video closes or, for bqt,
 * completes. A successful report posts message 10001 to uiHandler, which sets rewardReady; that
 * flag decides whether closing returns RESULT_OK with the payments or RESULT_CANCELED.
 */
package cn.lannenia.novel.module.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.NetworkApi;
import cn.lannenia.novel.app.exposure.PageViewStats;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.AdItem;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.KuaimaAdListener;
import cn.lannenia.novel.basecomponent.util.ad.kuaima.KuaimaAdLoader;
import cn.lannenia.novel.common.ad.kuaima.KuaiMaFeedAd;
import cn.lannenia.novel.common.ad.toutiao.TouTiaoAdLoader;
import cn.lannenia.novel.common.ad.toutiao.listener.RewardVideoCallback;
import cn.lannenia.novel.netunit.bean.AudioPaymentBean;
import cn.lannenia.novel.netunit.bean.VideoAdsRewardBean;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.lannenia.baselib.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * Only the first element of payments is ever read. Its normal_config, backup_config, video_middle
 * and reward_location drive ad loading, the reward card text and the server report.
 */
public class RewardVideoActivity extends EFragmentActivity implements View.OnClickListener {
  private static final String TAG = RewardVideoActivity.class.getSimpleName();
  /**
   * Request code passed to startActivityForResult by both launchers, so the caller matches it in
   * onActivityResult.
   */
  public static int REWARD_VIDEO_SUCCESS = 10010;
  private TTRewardVideoAd csjRewardAd;
  private RewardVideoAD gdtRewardAd;
  private RelativeLayout closeArea;
  private LinearLayout infoLayout;
  private TextView loadingText;
  private TextView titleView;
  private TextView descView;
  private TextView subDescView;
  private TextView buttonView;
  private ImageView closeButton;
  /**
   * Becomes true only after the server accepts the reward report; until then both close controls
   * cancel instead of returning the payments.
   */
  private boolean rewardReady = false;
  /**
   * Lets the download listener log only the first progress event of each active stretch; onIdle
   * resets it.
   */
  private boolean downloadActive = false;
  private Activity activity;
  private Context appContext;
  /**
   * Deserialized from the "payment" extra. When it is null or empty, no ad is requested and the
   * screen stays on its loading text until closed.
   */
  private List<AudioPaymentBean> payments;
  /**
   * The "from" extra, set only by startWithFrom. The guarded analytics events fire only when it is
   * empty, so a start launch (null here) is tracked and a non-empty from is not, apart from the
   * unguarded page views.
   */
  private String fromSource;
  private RewardVideoAd bqtRewardAd;

  /**
   * The no-argument Handler binds to the Looper of the thread building the activity, the main
   * thread, so fetchReward's network callback can post here and have views updated safely.
   */
  Handler uiHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // 10001 is the only message handled; fetchReward sends it after a successful report.
      // rewardReady flips before the card is filled, so the close controls return RESULT_OK from
      // then on even if video_middle is missing.
      if (msg.what == 10001) {
        rewardReady = true;
        infoLayout.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
        if (payments != null && payments.size() > 0 && payments.get(0).video_middle != null) {
          // The page view code depends on whether the configured title equals this exact literal:
          // a match logs "-14", anything else "-13".
          if ("立享免费阅读".equals(payments.get(0).video_middle.title)) {
            StatisticTracker.trackPageView("70008", "-14", "", "");
          } else {
            StatisticTracker.trackPageView("70008", "-13", "", "");
          }
          titleView.setText(TextUtils.isEmpty(payments.get(0).video_middle.title) ? "" : payments.get(0).video_middle.title);
          descView.setText(TextUtils.isEmpty(payments.get(0).video_middle.desc) ? "" : payments.get(0).video_middle.desc);
          // A null sub_desc leaves the view at its layout visibility; an empty one hides it, and a
          // non-empty one shows it with the text.
          if (payments.get(0).video_middle.sub_desc != null) {
            if (TextUtils.isEmpty(payments.get(0).video_middle.sub_desc)) {
              subDescView.setVisibility(View.GONE);
            } else {
              subDescView.setVisibility(View.VISIBLE);
              subDescView.setText(payments.get(0).video_middle.sub_desc);
            }
          }
          buttonView.setText(TextUtils.isEmpty(payments.get(0).video_middle.button_desc) ? "" : payments.get(0).video_middle.button_desc);
        }
      }
    }
  };
  /**
   * Counts bqt load attempts; loadBqtAd sets it to 1 after the first load and
   * onVideoDownloadFailed uses it to cap reloads.
   */
  private int retryCount = 0;

  /**
   * Both extras are read before loadAd, which branches on them, and initViews runs first so the
   * handler's view fields are set before any callback can post.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.activity = this;
    appContext = this.getApplicationContext();
    payments = (List<AudioPaymentBean>) getIntent().getSerializableExtra("payment");
    fromSource = getIntent().getStringExtra("from");
    setContentView(R.layout.reward_video_layout);
    initViews();
    loadAd();
    // Unlike the guarded tracking calls, this page view is sent whatever from holds; JSON errors
    // are swallowed so tracking never stops the screen from opening.
    try {
      JSONObject extra = new JSONObject();
      extra.put("from", fromSource);
      StatisticTracker.trackPageView("70008", "-13", "", extra.toString());
    } catch (Exception e) {
    }
  }

  /**
   * Starts in the loading state: loading text shown, reward card hidden until the handler reveals
   * it. Both the close icon and the surrounding area route to onClick.
   */
  private void initViews() {

    titleView = findViewById(R.id.tv_reward_title);
    closeArea = findViewById(R.id.ly_close_area);
    closeArea.setOnClickListener(this);
    loadingText = findViewById(R.id.tv_reward_loading);
    loadingText.setVisibility(View.VISIBLE);
    infoLayout = findViewById(R.id.ly_reward_info);
    infoLayout.setVisibility(View.GONE);
    descView = findViewById(R.id.tv_reward_desc);
    subDescView = findViewById(R.id.tv_reward_sub_desc);
    TextView tipView = findViewById(R.id.tv_reward_tip);
    buttonView = findViewById(R.id.tv_reward_button);
    closeButton = findViewById(R.id.iv_reward_close);
    closeButton.setOnClickListener(this);
  }

  /**
   * Both close targets behave the same. With rewardReady, a page-start event is sent and the
   * payments list goes back with RESULT_OK. Otherwise RESULT_CANCELED comes with an empty intent.
   * The activity finishes either way.
   */
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_reward_close) {
      if (rewardReady) {
        //埋点
        PageViewStats.pageStart(activity, -15L, 70017, "", "");
        Intent intent = new Intent();
        intent.putExtra("payment", (Serializable) payments);
        setResult(RESULT_OK, intent);
        finish();
      } else {
        setResult(RESULT_CANCELED, new Intent());
        finish();
      }
    } else if (id == R.id.ly_close_area) {
      if (rewardReady) {
        //埋点
        PageViewStats.pageStart(activity, -15L, 70017, "", "");
        Intent intent = new Intent();
        intent.putExtra("payment", (Serializable) payments);
        setResult(RESULT_OK, intent);
        finish();
      } else {
        setResult(RESULT_CANCELED, new Intent());
        finish();
      }
    }
  }

  /**
   * Chooses the network from payments[0].normal_config.ad_source: "jrtt_sdk" goes to loadCsjAd,
   * "gdt_sdk" to loadGdtAd, "bd_sdk" to loadBqtAd, and any other value to Kuaima. Each receives
   * normal_config.ad_pid.
   */
  private void loadAd() {
    if (payments != null && payments.size() > 0) {
      if (payments.get(0).normal_config != null) {
        // equals is called on ad_source, so whenever normal_config is present its ad_source must
        // be non-null.
        if (payments.get(0).normal_config.ad_source.equals("jrtt_sdk")) {
          Logger.log(TAG, "initTT");
          loadCsjAd(payments.get(0).normal_config.ad_pid);
        } else if (payments.get(0).normal_config.ad_source.equals("gdt_sdk")) {
          Logger.log(TAG, "initGdt");
          loadGdtAd(payments.get(0).normal_config.ad_pid);
        } else if (payments.get(0).normal_config.ad_source.equals("bd_sdk")) {
          loadBqtAd(payments.get(0).normal_config.ad_pid);
        } else {
          Log.e(TAG, "initkuaima");
          if (TextUtils.isEmpty(fromSource)) {
            try {
              JSONObject extra = new JSONObject();
              extra.put("from", fromSource);
              extra.put("type", "liyue");
              StatisticTracker.trackClick("70008", "-150", "", extra.toString());
            } catch (Exception e) {
            }
          }
          // Kuaima returns feed items rather than a video; the first item is shown inside
          // KuaiMaRewardDialog, which reports back through RewardListener.
          new KuaimaAdLoader(activity, payments.get(0).normal_config.ad_pid, new KuaimaAdListener() {
            // With no Kuaima ad, backup_config decides the fallback: "gdt_sdk" uses gdt, any other
            // non-empty source uses csj, and a fixed pid literal replaces an empty ad_pid. With no
            // usable backup, the screen stays on loading.
            @Override
            public void onNoAD() {
              if (TextUtils.isEmpty(fromSource)) {
                try {
                  JSONObject extra = new JSONObject();
                  extra.put("from", fromSource);
                  extra.put("type", "liyue");
                  extra.put("status", "fail");
                  StatisticTracker.trackClick("70008", "-151", "", extra.toString());
                } catch (Exception e) {
                }
              }
              // 展示backup
              if (payments != null && payments.size() > 0
                  && payments.get(0).backup_config != null && !TextUtils.isEmpty(payments.get(0).backup_config.ad_source)) {
                if ("gdt_sdk".equals(payments.get(0).backup_config.ad_source)) {
                  String pid = TextUtils.isEmpty(payments.get(0).backup_config.ad_pid) ? "YOUR_GDT_REWARD_POS_ID" : payments.get(0).backup_config.ad_pid;
                  loadGdtAd(pid);
                } else {
                  String pid = TextUtils.isEmpty(payments.get(0).backup_config.ad_pid) ? "YOUR_CSJ_REWARD_POS_ID" : payments.get(0).backup_config.ad_pid;
                  loadCsjAd(pid);
                }
              }
            }

            @Override
            public void onADLoaded(List<AdItem> adItems) {
              // An empty result only logs; it neither falls back nor finishes, so leaving means
              // closing the screen, which cancels.
              if (adItems == null || adItems.size() == 0) {
                Log.e("kuaiads", "noads");
                return;
              }
              if (TextUtils.isEmpty(fromSource)) {
                try {
                  JSONObject extra = new JSONObject();
                  extra.put("from", fromSource);
                  extra.put("type", "liyue");
                  extra.put("status", "success");
                  StatisticTracker.trackClick("70008", "-151", "", extra.toString());
                } catch (Exception e) {
                }
              }
              // Only the first returned item is used.
              KuaiMaFeedAd kuaiMaFeedAd = new KuaiMaFeedAd(adItems.get(0));
              KuaiMaRewardDialog feedAdDialog = new KuaiMaRewardDialog();
              feedAdDialog.setAdData(kuaiMaFeedAd);
              // fetchReward is tied to onAdClose alone, so it runs on every close of the dialog;
              // onRewardGranted only sends a tracking event.
              feedAdDialog.setRewardListener(new KuaiMaRewardDialog.RewardListener() {
                @Override
                public void onRewardGranted() {
                  if (TextUtils.isEmpty(fromSource)) {
                    try {
                      JSONObject extra = new JSONObject();
                      extra.put("from", fromSource);
                      extra.put("type", "liyue");
                      StatisticTracker.trackClick("70008", "-152", "", extra.toString());
                    } catch (Exception e) {
                    }
                  }
                }

                @Override
                public void onAdClose() {
                  fetchReward();
                }

                @Override
                public void onClick() {

                }

                @Override
                public void onEndCardShown() {

                }
              });
              // The dialog is attached through the support fragment manager with an empty tag.
              feedAdDialog.show(getSupportFragmentManager(), "");
            }
          }).load();

        }
      } else {
        // Without normal_config, the backup config is used directly, with the same gdt-or-csj
        // choice and pid fallback as Kuaima's onNoAD.
        if (payments != null && payments.size() > 0
            && payments.get(0).backup_config != null && !TextUtils.isEmpty(payments.get(0).backup_config.ad_source)) {
          if ("gdt_sdk".equals(payments.get(0).backup_config.ad_source)) {
            String pid = TextUtils.isEmpty(payments.get(0).backup_config.ad_pid) ? "YOUR_GDT_REWARD_POS_ID" : payments.get(0).backup_config.ad_pid;
            loadGdtAd(pid);
          } else {
            String pid = TextUtils.isEmpty(payments.get(0).backup_config.ad_pid) ? "YOUR_CSJ_REWARD_POS_ID" : payments.get(0).backup_config.ad_pid;
            loadCsjAd(pid);
          }
        }
      }
    }
  }

  /**
   * The ad shows itself from onADLoad and the reward report runs from onADClose. Any error toasts
   * and finishes without setting a result, so the caller sees RESULT_CANCELED.
   */
  private void loadGdtAd(String sdkPosId) {
    // Tracking shared by the loaders: "-150" when a request starts, "-151" with status success or
    // fail on the outcome, and "-152" later, each with a type naming the network.
    if (TextUtils.isEmpty(fromSource)) {
      try {
        JSONObject extra = new JSONObject();
        extra.put("from", fromSource);
        extra.put("type", "gdt");
        StatisticTracker.trackClick("70008", "-150", "", extra.toString());
      } catch (Exception e) {
      }
    }
    gdtRewardAd = new RewardVideoAD(this, "YOUR_GDT_APP_ID", sdkPosId, new RewardVideoADListener() {
      @Override
      public void onADClick() {
        Log.i(TAG, "onADClick");
      }

      // Closing the gdt video requests the reward; onReward only logs, so it plays no part in that
      // decision.
      @Override
      public void onADClose() {
        Log.i(TAG, "onADClose");
        if (TextUtils.isEmpty(fromSource)) {
          try {
            JSONObject extra = new JSONObject();
            extra.put("from", fromSource);
            extra.put("type", "gdt");
            StatisticTracker.trackClick("70008", "-152", "", extra.toString());
          } catch (Exception e) {
          }
        }
        fetchReward();
      }

      @Override
      public void onADExpose() {
        Log.i(TAG, "onADExpose");
      }

      // The ad is shown as soon as it loads, without waiting for onVideoCached.
      @Override
      public void onADLoad() {
        //加载成功
        gdtRewardAd.showAD();
        if (TextUtils.isEmpty(fromSource)) {
          try {
            JSONObject extra = new JSONObject();
            extra.put("from", fromSource);
            extra.put("type", "gdt");
            extra.put("status", "success");
            StatisticTracker.trackClick("70008", "-151", "", extra.toString());
          } catch (Exception e) {
          }
        }
      }

      @Override
      public void onADShow() {
        Log.i(TAG, "onADShow");
      }

      // Ends the screen on any gdt error; no backup source is tried from here.
      @Override
      public void onError(AdError adError) {
        if (TextUtils.isEmpty(fromSource)) {
          try {
            JSONObject extra = new JSONObject();
            extra.put("from", fromSource);
            extra.put("type", "gdt");
            extra.put("status", "fail");
            StatisticTracker.trackClick("70008", "-151", "", extra.toString());
          } catch (Exception e) {
          }
        }
        ToastUtils.show(appContext, "视频广告展示异常,请稍后重试");
        activity.finish();
      }

      @Override
      public void onReward() {
        Log.i(TAG, "onReward");

      }

      @Override
      public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
      }

      @Override
      public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");

      }
    });
    // Loading starts only here; every later step is driven by the listener above.
    gdtRewardAd.loadAD();
  }

  /**
   * Requests a csj reward video through the TouTiaoAdLoader instance built from the application
   * context.
   */
  private void loadCsjAd(String sdkPosId) {
    if (TextUtils.isEmpty(fromSource)) {
      try {
        JSONObject extra = new JSONObject();
        extra.put("from", fromSource);
        extra.put("type", "csj");
        StatisticTracker.trackClick("70008", "-150", "", extra.toString());
      } catch (Exception e) {
      }
    }
    TouTiaoAdLoader.getInstance(appContext)
        .loadRewardVideoAd(sdkPosId, 1, new RewardVideoCallback() {
          @Override
          public void onAdFailed() {
            // A csj load failure only records the event; the screen stays on loading until the
            // user closes it, which cancels.
            if (TextUtils.isEmpty(fromSource)) {
              try {
                JSONObject extra = new JSONObject();
                extra.put("from", fromSource);
                extra.put("type", "csj");
                extra.put("status", "fail");
                StatisticTracker.trackClick("70008", "-151", "", extra.toString());
              } catch (Exception e) {
              }
            }
          }

          @Override
          public void onRewardVideoAdLoad(TTRewardVideoAd videoAd) {
            // Both the success outcome and the "-152" event are recorded at load time, before the
            // video has played.
            if (TextUtils.isEmpty(fromSource)) {
              try {
                JSONObject extra = new JSONObject();
                extra.put("from", fromSource);
                extra.put("type", "csj");
                extra.put("status", "success");
                StatisticTracker.trackClick("70008", "-151", "", extra.toString());
              } catch (Exception e) {
              }
            }
            if (TextUtils.isEmpty(fromSource)) {
              try {
                JSONObject extra = new JSONObject();
                extra.put("from", fromSource);
                extra.put("type", "csj");
                StatisticTracker.trackClick("70008", "-152", "", extra.toString());
              } catch (Exception e) {
              }
            }
            // The ad is kept in a field so onRewardVideoCached can show it; showing waits for that
            // callback rather than happening on load.
            csjRewardAd = videoAd;
            csjRewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
              @Override
              public void onAdShow() {
                Log.d("onAdShow===", "视频广告展示");
              }

              @Override
              public void onAdVideoBarClick() {
                Log.d("onAdVideoBarClick===", "视频广告点击");
              }

              @Override
              public void onAdClose() {
                Log.d("onAdClose===", "视频广告关闭");
                // The reward is requested when the video closes; onRewardVerify and onSkippedVideo
                // do nothing.
                fetchReward();
              }

              @Override
              public void onRewardVerify(boolean b, int i, String s) {

              }

              @Override
              public void onVideoComplete() {
                Log.d("onVideoComplete===", "视频广告展示完成");
              }

              // A playback error toasts and finishes without a result, so the caller sees
              // RESULT_CANCELED.
              @Override
              public void onVideoError() {
                Log.d("onVideoError===", "视频广告展示异常");
                ToastUtils.show(appContext, "视频广告展示异常,请稍后重试");
                activity.finish();
              }

              @Override
              public void onSkippedVideo() {

              }
            });
            // The download listener only logs progress of an app promoted by the ad, and
            // downloadActive keeps onDownloadActive from logging on every progress tick.
            csjRewardAd.setDownloadListener(new TTAppDownloadListener() {
              @Override
              public void onIdle() {
                downloadActive = false;
              }

              @Override
              public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadActive) {
                  downloadActive = true;
                  Log.d("onDownloadActive=====", "下载中，点击下载区域暂停");
                }
              }

              @Override
              public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("onDownloadPaused=====", "下载暂停，点击下载区域继续");
              }

              @Override
              public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("onDownloadFailed=====", "下载失败，点击下载区域重新下载");
              }

              @Override
              public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("onDownloadFinished=====", "下载失败，点击下载区域重新下载");
              }

              @Override
              public void onInstalled(String fileName, String appName) {
                Log.d("onInstalled=====", "安装完成，点击下载区域打开");
              }
            });
          }

          @Override
          public void onRewardVideoCached() {
            // Showing is skipped once the activity is finishing, such as after the user closed it
            // during loading; the field is cleared after showing.
            if (!isFinishing()) {
              csjRewardAd.showRewardVideoAd(RewardVideoActivity.this);
              csjRewardAd = null;
            }
          }
        });
  }

  /**
   * Called by each ad path once the video is done. Sends an unguarded page view, then reports
   * payments[0].reward_location to the server; nothing is reported for a null or empty list.
   */
  private void fetchReward() {
    try {
      JSONObject extra = new JSONObject();
      extra.put("from", fromSource);
      StatisticTracker.trackPageView("70008", "-14", "", extra.toString());
    } catch (Exception e) {
    }
    if (payments != null && payments.size() > 0) {
      NetworkApi.reportVideoReward(appContext, payments.get(0).reward_location, new Callback() {
        @Override
        public void onSuccess(Object obj) {
          // A non-empty reward_desc is toasted, and 10001 is sent whether or not a desc came back,
          // so any success reveals the reward card.
          VideoAdsRewardBean bean = (VideoAdsRewardBean) obj;
          if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.reward_desc)) {
            ToastUtils.show(appContext, bean.data.reward_desc);
          }
          uiHandler.sendEmptyMessage(10001);
        }

        @Override
        public void onError(Object obj) {
          // On failure the server's desc is toasted if present, else a fixed message. The activity
          // then finishes without a result, giving the caller RESULT_CANCELED.
          ApiResult apiResult = (ApiResult) obj;
          if (apiResult != null && apiResult.desc != null) {
            ToastUtils.show(appContext, apiResult.desc);
          } else {
            ToastUtils.show(appContext, "奖励获取失败，请稍后重试");
          }
          finish();
        }

        @Override
        public void onComplete(Object obj) {
        }
      });
    }
  }

  /**
   * Loads and shows a bqt reward video in one go. The reward is requested only from
   * playCompletion, while onAdClose merely logs.
   */
  private void loadBqtAd(String sdkPosId) {
    Logger.log("load bqt reward video, pid " + sdkPosId);
    // An empty sdkPosId is replaced by a fixed position id literal.
    bqtRewardAd = new RewardVideoAd(this, StringUtils.isEmpty((CharSequence) sdkPosId) ? "YOUR_BQT_REWARD_POS_ID" : sdkPosId, new RewardVideoAd.RewardVideoAdListener() {
      @Override
      public void onAdClick() {
        Logger.log("bqt reward video ad clicked");
      }

      @Override
      public void onAdClose(float playScale) {
        Logger.log("bqt reward video ad closed , " + playScale);
      }

      // A load failure ends the screen with no result, so the caller sees RESULT_CANCELED.
      @Override
      public void onAdFailed(String s) {
        Logger.log("bqt reward video load failed, " + s);
        finish();
      }

      @Override
      public void onAdShow() {
        Logger.log("bqt reward video playing....");
      }

      // The initial load leaves retryCount at 1. Failures seen at counts 1, 2 and 3 each reload,
      // raising it to 4; the next failure finds 4 > 3 and finishes. So at most three reloads
      // follow the first attempt.
      @Override
      public void onVideoDownloadFailed() {
        if (retryCount <= 3) {
          bqtRewardAd.load();
        } else {
          finish();
        }
        retryCount++;
      }

      @Override
      public void onVideoDownloadSuccess() {

      }

      @Override
      public void playCompletion() {
        fetchReward();
        Logger.log("bqt reward video play completion");
      }
    }, true);
    // show is called straight after load rather than from a load callback.
    bqtRewardAd.load();
    bqtRewardAd.show();
    // Counts the first load, so the retry check in onVideoDownloadFailed starts from 1.
    retryCount++;
  }

  /**
   * Launches for a result with the payments list and the isFromVideo flag. No "from" extra is set,
   * so the screen's guarded analytics events are emitted.
   */
  public static void start(Activity context, List<AudioPaymentBean> payments, boolean isFromVideo) {
    Intent intent = new Intent(context, RewardVideoActivity.class);
    intent.putExtra("payment", (Serializable) payments);
    intent.putExtra("isFromVideo", isFromVideo);
    context.startActivityForResult(intent, REWARD_VIDEO_SUCCESS);
  }

  /**
   * Same launch plus a "from" value; a non-empty from turns off the guarded analytics events and
   * is carried in the unguarded page views.
   */
  public static void startWithFrom(Activity context, List<AudioPaymentBean> payments, boolean isFromVideo, String from) {
    Intent intent = new Intent(context, RewardVideoActivity.class);
    intent.putExtra("payment", (Serializable) payments);
    intent.putExtra("from", from);
    intent.putExtra("isFromVideo", isFromVideo);
    context.startActivityForResult(intent, REWARD_VIDEO_SUCCESS);
  }
}
