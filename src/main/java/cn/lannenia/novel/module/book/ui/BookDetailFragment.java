package cn.lannenia.novel.module.book.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.SectionItemDecoration;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.ShowMoreTextView;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.common.ad.toutiao.TouTiaoAdLoader;
import cn.lannenia.novel.common.ad.toutiao.listener.ExpressAdCallback;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.module.book.component.adapter.BookRecommendAdapter;
import cn.lannenia.novel.module.book.model.bean.BookDetailMultiBean;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.BookDetailRecommentBean;
import cn.lannenia.novel.netunit.bean.BookDetailV2Bean;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 书籍详情
 */
public class BookDetailFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * Detail bean read from the arguments in onCreate; when it is null, setupContent skips every
     * field it would fill.
     */
    private BookDetailV2Bean.BookDetaiV2Beans bookDetail;
    private Activity activity;
    private Context appContext;
    private ShowMoreTextView briefView;
    private TextView firstChapterTitle;
    private TextView firstChapterContent;
    private FrameLayout adContainer;
    private RecyclerView recommendRecycler;
    private BookRecommendAdapter recommendAdapter;
    private TextView readFirstButton;
    private View collapseView;
    private View adLayout;
    private FooterHolder footerHolder;
    private View footerView;


    /**
     * Adapter rows built in onCreate, in display order: a header for the category recommendations,
     * one entry per category book, then a header for the personal recommendations and one entry
     * per personal book.
     */
    private List<BookDetailMultiBean> dataList = new ArrayList<>();


    /**
     * Looks up the views that setupContent and onClick use; both ad views start hidden and only
     * become visible once an ad renders.
     */
    private void initViews(View rootView) {
        adLayout = rootView.findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
        collapseView = rootView.findViewById(R.id.collapse_view);
        readFirstButton = rootView.findViewById(R.id.first_chapter_read_tv);
        readFirstButton.setText("抢先阅读第一章");
        readFirstButton.setOnClickListener(this);
        briefView = rootView.findViewById(R.id.brief_tv);
        briefView.setLessColor(Color.parseColor("#333333"));
        firstChapterTitle = rootView.findViewById(R.id.first_chapter_name_tv);
        firstChapterContent = rootView.findViewById(R.id.first_chapter_content_tv);
        adContainer = rootView.findViewById(R.id.ad_container);
        adContainer.setVisibility(View.GONE);
        recommendRecycler = rootView.findViewById(R.id.recommend_recycler_view);
        // Disabling nested scrolling lets the grid scroll with the surrounding page instead of on
        // its own.
        recommendRecycler.setNestedScrollingEnabled(false);
    }

    private void setupContent() {
        if (bookDetail != null) {
            if (bookDetail.basic_info != null) {
                briefView.setText(TextUtils.isEmpty(bookDetail.basic_info.brief) ? "" : bookDetail.basic_info.brief);
            }
        }
        // The line count is only known after layout, so the collapse limit is computed in a posted
        // runnable and clamped to 1..5: an 8-line brief collapses to 5, a 3-line brief stays at 3,
        // and a count of 0 becomes 1.
        briefView.post(() -> {
            briefView.setMoreText("展开");
            briefView.setLessText("收起");
            int maxLines = briefView.getLineCount();
            if (maxLines > 5) {
                maxLines = 5;
            }
            if (maxLines <= 0) {
                maxLines = 1;
            }
            briefView.setCollapsedLines(maxLines);
        });

        recommendAdapter = new BookRecommendAdapter(R.layout.list_item_recommend_book);
        // The "more" child opens the category recommendation URL, first as an in-app scheme link
        // and, when that handler returns false, as a web page with the user token appended; an
        // empty URL does nothing.
        recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //点击更多
            if (view.getId() == R.id.tv_more) {
                StatisticTracker.trackClick("70006", "-1023", "", "");
                if (bookDetail != null && !TextUtils.isEmpty(bookDetail.category_recommend_action_url)) {
                    if (!SchemeLinkHandler.openSchemeLink(activity, bookDetail.category_recommend_action_url)) {
                        WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, bookDetail.category_recommend_action_url));
                    }
                }
            }
        });
        SectionItemDecoration sectionItemDecoration = new SectionItemDecoration(25.0F, 0.0F, 0.0F, 0.0F);
        recommendRecycler.addItemDecoration(sectionItemDecoration);
        recommendRecycler.setHasFixedSize(true);
        recommendRecycler.setNestedScrollingEnabled(false);
        // Books are laid out three per row.
        recommendRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recommendRecycler.setAdapter(recommendAdapter);
        // replaceData hands the rows built in onCreate to the adapter, so onCreate must have run
        // before this point for the grid to be filled.
        recommendAdapter.replaceData(dataList);


        // The footer is inflated with a null parent, so it has no container layout params until
        // the adapter adds it.
        if (isAdded()) {
            this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_book_detail_footer, null);
            footerHolder = new FooterHolder(footerView);
        }
        if (bookDetail != null) {
            if (bookDetail.basic_info != null) {
                footerHolder.copyrightText.setText(TextUtils.isEmpty(bookDetail.basic_info.copyright_desc) ? "" : bookDetail.basic_info.copyright_desc);

            }
        }
        // addFooter attaches it only if the adapter has no footer yet.
        addFooter(footerView);
        // The ad size is in dp: the screen width converted from pixels, minus 40, with the height
        // at a 90:600 ratio using integer division; a 360 dp wide screen gives 320 by 48.
        final int adWidth = (int) com.scwang.smartrefresh.layout.util.DensityUtil.px2dp(AppConfig.main_screenWidth) - 40;
        int adHeight = adWidth * 90 / 600;
        // The ad is requested only when the detail carries a normal ad config with a placement id.
        if (bookDetail != null&&bookDetail.detail_ad != null && bookDetail.detail_ad.normal_config != null) {
            if (bookDetail.detail_ad.normal_config.ad_pid != null) {
                loadExpressAd(bookDetail.detail_ad.normal_config.ad_pid,adWidth,adHeight);
            }
        }
        if (bookDetail != null && bookDetail.basic_info != null) {
            firstChapterTitle.setText(bookDetail.basic_info.first_chapter_title);
            firstChapterContent.setText((bookDetail.basic_info.first_chapter_content));
        }
        // The preview is capped at 20 lines; onClick compares the rendered line count with 20 to
        // tell whether it is still the collapsed preview.
        firstChapterContent.setMaxLines(20);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept across view recreation, so inflation and setup run only once;
        // a reused root is first detached from its old parent, because a view can have only one
        // parent when the fragment adds it again.
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_book_detail, null);
            initViews(rootView);
            setupContent();
        } else {
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }
        return rootView;

    }

    /**
     * Guards against attaching a second footer when called more than once on the same adapter.
     */
    public void addFooter(View headView) {
        if (recommendAdapter.getFooterLayout() == null) {
            recommendAdapter.addFooterView(headView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The application context goes to the URL token helper and the ad loader, while the
        // activity is used for navigation and dialogs.
        appContext = activity.getApplicationContext();
        Bundle args = getArguments();
        if (args != null) {
            bookDetail = (BookDetailV2Bean.BookDetaiV2Beans) args.getSerializable("bookDetaiV2Beans");
            // Rows are added in display order, so the category section always precedes the
            // personal one.
            dataList.add(new BookDetailMultiBean(true, bookDetail.category_recommend_title, true));
            for (BookDetailRecommentBean recommentBean : bookDetail.category_recommend) {
                dataList.add(new BookDetailMultiBean(2, recommentBean));
            }
            dataList.add(new BookDetailMultiBean(true, bookDetail.personal_recommend_title, false));
            for (BookDetailRecommentBean recommentBean : bookDetail.personal_recommend) {
                dataList.add(new BookDetailMultiBean(2, recommentBean));
            }

        }

    }

    /**
     * Passes the bean through the arguments bundle as a Serializable, so the bean class must stay
     * serializable and the key must match the one onCreate reads.
     */
    public static BookDetailFragment newInstance(BookDetailV2Bean.BookDetaiV2Beans bookDetaiV2Beans) {

        Bundle args = new Bundle();
        args.putSerializable("bookDetaiV2Beans", bookDetaiV2Beans);
        BookDetailFragment fragment = new BookDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.first_chapter_read_tv) {
            //仍是折叠的预览时先展开第一章全文，否则进入阅读下一章
            if (firstChapterContent.getLineCount() == 20) {
                // 10000 lines acts as no practical limit for a single chapter.
                firstChapterContent.setMaxLines(10000);
                firstChapterContent.setText(bookDetail.basic_info.first_chapter_content);
                readFirstButton.setText("继续阅读下一章");
                collapseView.setVisibility(View.GONE);
            } else {
                ReadActivity.startReading(UserInfoPrefs.getInstance(activity).getAuthToken(), bookDetail.basic_info.book_id, bookDetail.basic_info.next_chapter_id, null, activity, "bookdetai");
            }
        }
    }

    static class FooterHolder {
        TextView copyrightText;

        FooterHolder(View view) {
            copyrightText = view.findViewById(R.id.btn_copyright);
        }
    }

    /**
     * Records one tracking event before the request, another when the ad loads and a third when it
     * renders, each with the same extension fields; a failed load records a different event. JSON
     * errors while building these fields are ignored, so tracking never stops the request.
     */
    private void loadExpressAd(String adId, int expectImageWidth, int expectImageHeight) {
        try {
            JSONObject extensionsObj = new JSONObject();
            extensionsObj.put("from", "csj_tmp");
            extensionsObj.put("status", "fail");
            StatisticTracker.trackView("70006", "-131", "", extensionsObj.toString());
        } catch (Exception e) {
        }

        TouTiaoAdLoader.getInstance(appContext).loadBannerExpressAd(adId, expectImageWidth, expectImageHeight, new ExpressAdCallback() {
            @Override
            public void onAdLoaded(TTNativeExpressAd expressAd) {
                try {
                    JSONObject extensionsObj = new JSONObject();
                    extensionsObj.put("from", "csj_tmp");
                    extensionsObj.put("status", "success");
                    StatisticTracker.trackView("70006", "-132", "", extensionsObj.toString());
                } catch (Exception e) {
                }
                // The banner rotates every 30 seconds; the value is in milliseconds.
                expressAd.setSlideIntervalTime(30 * 1000);
                // Listeners are set before render, so the render success or failure callback
                // reaches them.
                bindAdListeners(expressAd);
                expressAd.render();
            }

            @Override
            public void onAdFailed() {
                Log.e("loadExpressAd", "onError");
                try {
                    JSONObject extensionsObj = new JSONObject();
                    extensionsObj.put("from", "csj_tmp");
                    extensionsObj.put("status", "fail");
                    StatisticTracker.trackView("70008", "-132", "", extensionsObj.toString());
                } catch (Exception e) {
                }
            }
        });
    }


    private void bindAdListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            // A failed render leaves the ad area empty and hidden.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("onRenderFail", msg + code);
                adContainer.removeAllViews();
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("onRenderSuccess", width + "  " + height);
                try {
                    JSONObject extensionsObj = new JSONObject();
                    extensionsObj.put("from", "csj_tmp");
                    extensionsObj.put("status", "success");
                    StatisticTracker.trackView("70006", "-133", "", extensionsObj.toString());
                } catch (Exception e) {
                }
                // The rendered ad view replaces anything already in the container, so a repeated
                // render does not stack views.
                adContainer.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        // Selecting a dislike reason removes the ad the same way a render failure does.
        setDislikeCallback(ad, false);

        //仅下载类广告需要下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }


            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }


        });
    }

    private void setDislikeCallback(TTNativeExpressAd ad, boolean closeVisible) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String message) {
                adContainer.removeAllViews();
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
