package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.api.NetworkClient;
import cn.lannenia.novel.api.ReadReportApi;
import cn.lannenia.novel.basecomponent.bean.AnimationHelper;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.common.helper.DatabaseManager;
import cn.lannenia.novel.common.widget.CircleProgressView;
import cn.lannenia.novel.common.widget.status.StatusLayoutManager;
import cn.lannenia.novel.module.audio.NodataRecomentActivity;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBean;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBeanDao;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.readerwidget.ChapterPagerView;
import cn.lannenia.novel.module.reader.readerwidget.s.ChapterPaginator;
import cn.lannenia.novel.module.reader.readerwidget.s.ReadPage;
import cn.lannenia.novel.netunit.bean.ChapterAd;
import cn.lannenia.novel.netunit.bean.ChapterAdsReportBean;
import cn.lannenia.novel.netunit.bean.ChapterDetail;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;
import cn.lannenia.novel.netunit.bean.ChapterUser;
import cn.lannenia.novel.netunit.bean.ReadAdsBannerBean;
import cn.lannenia.novel.netunit.bean.ReadReportBean;
import cn.lannenia.novel.netunit.bean.ShareRedpacketBean;
import cn.lannenia.novel.utils.ScreenUtils;
import cn.lannenia.novel.utils.UserUtils;
import com.google.gson.Gson;
import com.lannenia.baselib.widget.CenterTextView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

/**
 * <pre>
 *      desc   : 阅读器
 * </pre>
 */
public class ReadActivity extends EFragmentActivity implements View.OnClickListener {


    /**
     * Sent unchanged with every chapter request.
     */
    private int chapterSource = -1;

    /**
     * 1 until the first chapter has been rendered, then 0. It is sent with each request and
     * decides how the bottom banner is set up.
     */
    private int loadStage = 1;


    private ChapterDetail chapterDetail;

    private StatusLayoutManager popup;
    private ChapterPagerView pageView;
    private Animation animSlideOutBottom;
    private ReadReportBean readReport;
    private CircleProgressView progressView;
    int chapterIndex = 0;
    private CenterTextView centerTextView;


    private ConstraintLayout clTopBar;


    private TextView postCountView;


    private RelativeLayout bottomAdLayout;

    private ImageView ivMenuOne;
    private ImageView ivMenuTwo;
    private ImageView ivMenuThree;


    private List<ReadPage> chapterPages;
    private ReadPage currentChapter;
    private boolean fromLocalCache = false;
    private boolean isLoading = false;

    /**
     * Synchronized because reports can be added while a request is serialising or clearing the
     * list.
     */
    private List<ChapterAdsReportBean> adReports = Collections.synchronizedList(new ArrayList<ChapterAdsReportBean>());


    private Activity activity;
    private Context appContext;
    private ReadAdsBannerBean adsBanner;
    private Handler handler = new Handler();
    private String bookId;
    private String chapterId;
    private String bookId2;
    private String recId;
    private ReaderPrefs readerConfig;

    private RelativeLayout headerLayout;

    private TextView titleView;
    private TextView titleView2;
    private TextView topTextView;
    private TextView leftTextView;
    private TextView rightTextView;
    private TextView tipTextView;
    private TextView adFallbackText;
    private RelativeLayout adClickLayout;
    private ImageView redPacketIcon;
    private ImageView addShelfIcon;
    private Paint paint;
    /**
     * -1 until the server reports a shelf state. It is forced to 1 whenever the chapter comes from
     * the local cache.
     */
    private int shelfState = -1;
    /**
     * Number of upcoming "pay" chapters still to be shown as free.
     */
    private int payUnlockCount = 0;

    /**
     * Loads a chapter from the server when online. When offline, it reads the chapter cached for
     * this book, chapter and user from the database. With no cached copy, it still falls through
     * to the network request.
     */
    final void loadChapter(String chapterId, boolean requestReport, final boolean update, final boolean preUpdate, final boolean calculateTotalCount) {
        if (NetworkClient.isNetworkConnected(appContext)) {
            checkChapterDownloaded();
            if (fromLocalCache) {
                shelfState = 1;
            }
            updateDownloadState(fromLocalCache);
            requestChapter(chapterId, requestReport, update, preUpdate, calculateTotalCount);
        } else {
            List<BookChapterDBBean> records = null;
            try {
                // Any query failure leaves records null, so the chapter is handled as not cached.
                records = DatabaseManager.getInstance().getDaoSession().getBookChapterDBBeanDao().queryBuilder().where(BookChapterDBBeanDao.Properties.Book_id.eq(bookId), BookChapterDBBeanDao.Properties.Chapter_id.eq(chapterId), BookChapterDBBeanDao.Properties.User_id.eq(UserInfoPrefs.getInstance(appContext).getUserId())).list();
            } catch (Exception e) {
                // 查询失败时按无本地缓存处理
            }
            // Only the first matching row is used. The page is built from a synthetic response:
            // unlock mode "free", in_shelf 1 and an empty ad, so cached chapters never show
            // paywalls or an add-to-shelf prompt.
            if (records != null && records.size() > 0) {
                fromLocalCache = true;
                shelfState = 1;
                updateDownloadState(true);
                dismissLoading();
                final ChapterInfoV3Bean chapterInfo = new ChapterInfoV3Bean();
                ChapterDetail detail = new ChapterDetail();
                detail.chapter_content = records.get(0).getContent();
                detail.next_chapter_id = records.get(0).getNext_chapter_id();
                detail.previous_chapter_id = records.get(0).getPrev_chapter_id();
                detail.chapter_order = records.get(0).getChapter_order();
                detail.chapter_id = records.get(0).getChapter_id();
                detail.chapter_title = records.get(0).getChapter_title();
                ChapterInfoV3Bean.ChapterInfoV3Beans infoData = new ChapterInfoV3Bean.ChapterInfoV3Beans();
                infoData.chapter_detail = detail;
                infoData.chapter_unlock_mode = "free";
                ChapterUser chapterUser = new ChapterUser();
                chapterUser.in_shelf = 1;
                infoData.chapter_user = chapterUser;
                ChapterAd ad = new ChapterAd();
                infoData.chapter_ad = ad;
                chapterInfo.data = infoData;
                // The page view's size, font and paint are read inside this runnable, so they are
                // taken 50 ms after the data is ready, not at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final int bodyHeight = pageView.getBodyHeight();
                        // Text width is the screen width minus 50dp of margin. For example, on a
                        // 1080px-wide screen at density 3 this is 1080 - 150 = 930px.
                        final int bodyWidth = AppConfig.main_screenWidth - ScreenUtils.dp2px(50f);
                        final int fontSize = pageView.getFontSize();
                        final int lineSpace = pageView.getLineSpace();
                        paint = pageView.getPaint();
                        addShelfIcon.setVisibility(View.GONE);//先藏了
                        Disposable disposable = ChapterPaginator.paginate(chapterInfo, bodyHeight, bodyWidth, lineSpace, fontSize, paint, bookId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<ReadPage>>() {
                                    @Override
                                    public void accept(List<ReadPage> pages) {
                                        ReadActivity.this.chapterPages = pages;
                                        // Progress is index / totalPage, for example 3 / 12 =
                                        // 0.25. It is skipped when there is no current page or
                                        // totalPage is 0, so it never divides by zero.
                                        if (calculateTotalCount && currentChapter != null && currentChapter.totalPage != 0) {
                                            pageView.setReadProgress((float) currentChapter.index / (float) currentChapter.totalPage);
                                        }
                                        pageView.setPages(ReadActivity.this.chapterPages, update, preUpdate, calculateTotalCount, chapterIndex);
                                        pageView.setBookId(bookId);
                                        loadCommitCounts(chapterId, preUpdate);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
                        disposables.b(disposable);
                    }
                }, 50);
            } else {
                requestChapter(chapterId, requestReport, update, preUpdate, calculateTotalCount);
            }
        }
    }

    private void requestRedPacket(String from) {
        Logger.d("   " + UserUtils.isMobileNetwork());
        // When UserUtils.isMobileNetwork() returns false, the login screen opens and no red packet
        // is requested.
        if (!UserUtils.isMobileNetwork()) {
            LoginManager.getInstance().openLogin(activity);
            return;
        } else {
            BookApi.pickShareRedpacket(appContext, new Callback() {
                @Override
                public void onSuccess(Object result) {
                    ShareRedpacketBean data = (ShareRedpacketBean) result;
                    if (data == null || data.data == null)
                        return;
                    // The views and dialog are touched only while the activity is alive. The click
                    // is tracked either way.
                    if (!isFinishing()) {
                        redPacketIcon.clearAnimation();
                        redPacketIcon.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);

                        ReaderRedBagDialog readerRedBagDialog = new ReaderRedBagDialog(activity, data.data.packet_amount, data.data.red_packet_tip, data.data.packet_type);
                        readerRedBagDialog.show();
                    }
                    StatisticTracker.trackClick("70008", "-1044", "", "");
                }

                @Override
                public void onError(Object error) {
                    // Only ApiResult errors produce a message; other errors are ignored.
                    if (error instanceof ApiResult) {
                        ApiResult result = (ApiResult) error;
                        showMessage(result.desc);
                    }
                }
            });

        }
    }


    /**
     * The extra keys must match exactly, including "fromLoaction" as spelled, on the side that
     * reads the intent.
     */
    public static void startReading(String auth_token, String bookId, String chapterId, String orderid, Context context, final String from) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("chapterid", chapterId);
        intent.putExtra("auth_token", auth_token);
        intent.putExtra("orderid", orderid);
        intent.putExtra("fromLoaction", from);
        context.startActivity(intent);
    }

    public static void startReadingWithRec(String auth_token, String bookId, String chapterId, String orderid, Context context, final String from, String recId) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("chapterid", chapterId);
        intent.putExtra("auth_token", auth_token);
        intent.putExtra("orderid", orderid);
        intent.putExtra("rec_id", recId);
        intent.putExtra("fromLoaction", from);
        context.startActivity(intent);
    }

    private void requestChapter(final String chapterId, final boolean requestReport, final boolean update, final boolean preUpdate, final boolean calculateTotalCount) {
        // Only one chapter request runs at a time. Calls made while one is in flight are dropped,
        // not queued.
        if (isLoading)//已有请求进行中
            return;
        isLoading = true;
        // The flag is already set here, so it must be reset before returning or every later
        // request would be blocked.
        if (TextUtils.isEmpty(chapterId)) {
            isLoading = false;
            return;
        }

        String jsonAdre = "";//广告上报数组
        // Pending ad reports go out as a JSON array with the chapter request; with none, an empty
        // string is sent.
        if (adReports != null && adReports.size() > 0) {
            jsonAdre = new Gson().toJson(adReports);
        }
        BookApi.loadChapterV4(appContext, bookId, chapterId, loadStage, bookId2, recId, shelfState, chapterSource, jsonAdre, new Callback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                popup.showContent();
                // Reports are cleared only after success, so after an error they are sent again
                // with the next request.
                if (adReports != null && adReports.size() > 0) {
                    adReports.clear();
                }
                isLoading = false;
                final ChapterInfoV3Bean data = (ChapterInfoV3Bean) result;
                dismissLoading();
                if (data != null && data.data != null) {
                    chapterDetail = data.data.chapter_detail;
                    if (chapterDetail != null && chapterDetail.display_name != null)
                        titleView2.setText(chapterDetail.display_name);
                    if (chapterDetail != null) {
                        int contentHeight = readerConfig.getPageHeight() - com.scwang.smartrefresh.layout.e.b_2.b(60f) - titleView.getHeight();
                        readerConfig.setContentHeight(contentHeight);
                        final int bodyHeight = pageView.getBodyHeight();
                        final int bodyWidth = AppConfig.main_screenWidth - ScreenUtils.dp2px(50f);
                        final int fontSize = pageView.getFontSize();
                        final int lineSpace = pageView.getLineSpace();
                        final Paint paint = pageView.getPaint();
                        // The server's shelf state is kept and passed back with the next chapter
                        // request.
                        shelfState = data.data.chapter_user.in_shelf;
                        if (shelfState == 1)
                            addShelfIcon.setVisibility(View.GONE);
                        else
                            addShelfIcon.setVisibility(View.VISIBLE);

                        // While payUnlockCount is positive, each "pay" chapter is shown as free
                        // and uses up one count. For example, a count of 2 frees the next two pay
                        // chapters.
                        if (payUnlockCount > 0 && "pay".equals(data.data.chapter_unlock_mode)) {
                            payUnlockCount--;
                            data.data.chapter_unlock_mode = "free";
                        }
                        data.data.precent = chapterDetail.progress_desc;
                        // miss_status 1 means the chapter has no content. Instead of paginating, a
                        // single placeholder page of type 4 is built, with index 1 of 1.
                        if (chapterDetail.miss_status != 1) {//有内容
                            Disposable disposable = ChapterPaginator.paginate(data, bodyHeight, bodyWidth, lineSpace, fontSize, paint, bookId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<List<ReadPage>>() {
                                        @Override
                                        public void accept(List<ReadPage> pages) {
                                            ReadActivity.this.chapterPages = pages;
                                            renderChapter(update, preUpdate, calculateTotalCount, data);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    });
                            disposables.b(disposable);
                        } else {
                            chapterPages = new ArrayList<>();
                            ReadPage one = new ReadPage();
                            one.index = 1;
                            one.chapter_id = chapterDetail.chapter_id;
                            one.next_chapter_id = chapterDetail.next_chapter_id;
                            one.previous_chapter_id = chapterDetail.previous_chapter_id;
                            one.chapter_user = data.data.chapter_user;
                            one.type = 4;
                            one.bookId = bookId;
                            one.totalPage = 1;
                            one.chapterTbConf = data.data.tb_key_word_conf;
                            one.title = chapterDetail.chapter_title;
                            chapterPages.add(one);
                            renderChapter(update, preUpdate, calculateTotalCount, data);
                        }
                    }
                }
            }

            @Override
            public void onComplete(Object result) {
                // The loading indicator is shown only for calls made with requestReport true.
                if (requestReport)
                    showLoading();
            }

            @Override
            public void onError(Object error) {
                isLoading = false;
                dismissLoading();
                if (error != null) {
                    // Status 7000 replaces the reader with the recommendation screen and closes
                    // it. Any other server error only dismisses loading.
                    if (((ApiResult) error).status == 7000) {
                        NodataRecomentActivity.start(activity, bookId, "book", "70008");
                        activity.finish();
                    }
                } else {
                    showDefaultMessage();
                    popup.showLayout(2131493149, new int[]{2131296396, 2131297144});
                }
                dismissLoading();
            }
        });
    }


    /**
     * Shows the paginated pages, then updates shelf, ad and comment-count views, and sends the
     * reading and view reports.
     */
    private void renderChapter(boolean update, boolean preUpdate, boolean calculateTotalCount, ChapterInfoV3Bean data) {
        pageView.setPages(chapterPages, update, preUpdate, calculateTotalCount, chapterIndex);
        pageView.setBookId(bookId);

        if (calculateTotalCount && currentChapter != null && currentChapter.totalPage != 0) {
            pageView.setReadProgress((float) currentChapter.index / (float) currentChapter.totalPage);
        }
        ChapterDetail detail = data.data.chapter_detail;
        // A missing complete status is treated as "Y".
        if (detail != null && detail.complete_status != null) {
            pageView.setCompleteStatus(detail.complete_status);
        } else {
            pageView.setCompleteStatus("Y");
        }
        if (data.data.chapter_user != null && data.data.chapter_user.in_shelf == 1) {
            addShelfIcon.setVisibility(View.GONE);
        } else {
            addShelfIcon.setVisibility(View.VISIBLE);
        }
        // Chapters unlocked by ad report the middle ad. A failed report is logged and does not
        // stop rendering.
        if (!TextUtils.isEmpty(data.data.chapter_unlock_mode) && data.data.chapter_unlock_mode.equals("ad")) {
            try {
                BookApi.reportChapterAd(appContext, bookId, chapterDetail.chapter_id, "middle");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adsBanner = data.data.bottom_ad;
        // Only the first render loads the banner; it hides the click layout and keeps the fallback
        // text visible. Later renders only switch between banner and fallback text.
        if (loadStage == 1) {
            if (adsBanner == null || adsBanner.normal_config == null) {//底部没有广告
                bottomAdLayout.setVisibility(View.GONE);
                adFallbackText.setVisibility(View.VISIBLE);
            } else {
                loadBannerAd();
                bottomAdLayout.setVisibility(View.VISIBLE);
                adClickLayout.setVisibility(View.GONE);
                adFallbackText.setVisibility(View.VISIBLE);
            }
        } else {
            if (adsBanner == null || adsBanner.normal_config == null) {//底部没有广告
                bottomAdLayout.setVisibility(View.GONE);
                adFallbackText.setVisibility(View.VISIBLE);
            } else {//底部有广告，直接显示
                bottomAdLayout.setVisibility(View.VISIBLE);
                adFallbackText.setVisibility(View.GONE);
            }
        }
        // After the first render loadStage stays 0, and that value is sent with every later
        // request.
        if (loadStage == 1)
            loadStage = 0;//表示不是第一次
        if (data != null && data.data != null) {
            // A count of 0 hides the view, and counts above 99 show as "99+". For example, 150
            // shows "99+" and 42 shows "42".
            if (data.data.post_count == 0) {
                postCountView.setVisibility(View.GONE);
            } else {
                postCountView.setVisibility(View.VISIBLE);
                if (data.data.post_count > 99) {
                    postCountView.setText("99+");
                } else
                    postCountView.setText("" + data.data.post_count);
            }
        }
        reportReadingStart();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("novel_id", bookId);
            jsonObject.put("chapter_id", chapterId);
            jsonObject.put("chapter_order", chapterDetail.chapter_order);
            StatisticTracker.trackView("70008", "-1001", "", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadCommitCounts(chapterId, preUpdate);
    }

    /**
     * Both ids are required; with either empty no report is requested.
     */
    private void loadReadReport(String bid, String cid) {
        if (TextUtils.isEmpty(bid) || TextUtils.isEmpty(cid))
            return;
        ReadReportApi.reportReading(appContext, bid, cid, new Callback() {
            @Override
            public void onSuccess(Object result) {
                readReport = (ReadReportBean) result;
                if (readReport != null && readReport.data != null) {
                    // A total of 0 hides the top bar and also avoids dividing by zero below.
                    if (readReport.data.total_count == 0) {
                        clTopBar.setVisibility(View.GONE);
                    } else {
                        // Multiplying before dividing keeps integer precision. For example, 37 of
                        // 120 gives 3700 / 120 = 30 percent, where 37 / 120 * 100 would give 0.
                        progressView.setProgress((readReport.data.progress_count * 100) / readReport.data.total_count);
                        // When a red packet exists, the shaking packet icon replaces the progress
                        // ring; otherwise the ring shows and the icon hides.
                        if (readReport.data.exist_packet) {//存在红包
                            redPacketIcon.setVisibility(View.VISIBLE);
                            redPacketIcon.setAnimation(AnimationHelper.createShakeAnimation(3, 1));
                            progressView.setVisibility(View.GONE);
                            StatisticTracker.trackView("70008", "-1031", "", "");
                        } else {
                            progressView.setVisibility(View.VISIBLE);
                            redPacketIcon.setVisibility(View.GONE);
                        }
                    }

                }
            }

            // Errors leave the top bar as it was.
            @Override
            public void onError(Object error) {
            }

            @Override
            public void onComplete(Object result) {
            }
        });
    }


}
