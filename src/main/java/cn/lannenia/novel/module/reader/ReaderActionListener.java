/*
 * Page adapter for the reader whose callbacks forward page events to ReadActivity. Chapter
 * navigation, shelf adds, purchases, recommendations and book-end handling all call back into the
 * activity and read or write its fields. onPageSelected keeps activity.chapterId and currentPage
 * in step with the visible page. BuyChapterCallback and HideViewTask reach the activity through
 * this object's activity field.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.module.book.component.adapter.GridShelfAdapter;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpEventReporter;
import cn.lannenia.novel.basecomponent.common.ChannelUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.module.reader.readerwidget.ReaderPageAdapter;
import cn.lannenia.novel.module.reader.readerwidget.pagesplit.PageItem;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;
import cn.lannenia.novel.netunit.BookApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ReaderActionListener
        extends ReaderPageAdapter {

    ReadActivity activity;

    ReaderActionListener(ReadActivity activity, Activity context, List pageDatas) {
        super(context, pageDatas);
        this.activity = activity;
    }

    @Override
    public void onLoadNextChapter(String nextChapterId) {
        // An empty or null neighbour id reloads the current chapter with flags (true, false,
        // false) instead of moving; a real id loads that chapter with the second flag true.
        if (!TextUtils.isEmpty(nextChapterId)) {
            activity.loadChapter(nextChapterId, true, true, false);
            return;
        }
        activity.loadChapter(activity.chapterId, true, false, false);
    }


    @Override
    public void onLoadPreviousChapter(String preChapterId) {
        // Same fallback as onLoadNextChapter, but a real previous id passes false as the first
        // flag.
        if (!TextUtils.isEmpty(preChapterId)) {
            activity.loadChapter(preChapterId, false, true, false);
            return;
        }
        activity.loadChapter(activity.chapterId, true, false, false);
    }


    @Override
    public void onAddToShelf() {
        activity.addToShelf();
    }


    @Override
    public void onBatchBuy(String batchBuyId) {
        // Without chapter details nothing happens; otherwise the given id replaces
        // activity.chapterId before the batch-buy dialog opens with the current chapter order.
        if (activity.chapterDetail != null) {
            activity.chapterId = batchBuyId;
            new BatchBuyDialog(activity.activity, activity.bookId, activity.chapterDetail.chapter_order, batchBuyId, activity.recId).show();
        }
    }


    @Override
    public void onBuyChapter(String buyBookId) {
        if (activity.chapterDetail != null) {
            activity.chapterId = buyBookId;
            // A price at or above the stored balance sends the user to top up. The default pay
            // method "native" opens WithdrawActivity; any other opens a web recharge page whose
            // URL carries the auth token, channel and package parameters. A lower price buys
            // directly.
            if (activity.chapterDetail.price >= UserInfoPreferences.getInstance(activity.appContext).getBalance()) {
                if ((UserInfoPreferences.getInstance(activity.appContext).getDefaultPayMethod() != null) && (
                        "native".equals(UserInfoPreferences.getInstance(activity.appContext).getDefaultPayMethod()))) {
                    WithdrawActivity.start(activity.activity);
                } else {
                    WebViewActivity.start(activity.activity, RequestHelper.addAuthToken(activity.appContext, "https://static.reader.example/static/rechargeCenter/0") + "from=" + ChannelUtils.getChannel(activity.appContext) + "&wlnovel_pkg=" + "com.example.novel");
                }
            } else if (activity.chapterDetail != null) {
                // sell_mode 0 buys the single chapter by chapterId; any other mode buys the whole
                // book by bookId. BuyChapterCallback reloads the chapter on success.
                BookApi.buyOrder(activity.appContext, activity.chapterDetail.sell_mode == 0 ? "buy_chapter" : "buy_book", activity.chapterDetail.sell_mode == 0 ? activity.chapterId : activity.bookId, activity.recId, activity.bookId, new BuyChapterCallback(this));
            }
            // The click event carrying novel_id is reported on both the top-up path and the
            // purchase path.
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("novel_id", activity.bookId);
                DmpEventReporter.reportSimpleClick("70008", "-1002", "", localJSONObject.toString());
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        }
    }


    @Override
    public void onLoadRecommend() {
        activity.loadRecommend();
    }


    @Override
    public void onLoadBookDetail() {
        activity.loadBookDetail(activity.bookId);
    }


    @Override
    public void onOpenChapter(String nextChapterId) {
        // addShelfState 1, set by AddShelfCallback after a successful add, keeps the banner
        // hidden. Otherwise the banner shows, HideViewTask hides it after five seconds, and a view
        // event is reported.
        if (activity.addShelfState == 1) {
            activity.addShelfV2View.setVisibility(View.GONE);
        } else {
            activity.addShelfV2View.setVisibility(View.VISIBLE);
            activity.uiHandler.postDelayed(new HideViewTask(this), 5000L);
            DmpEventReporter.reportSimpleView("70008", "-1027", "", String.format("{\"novel_id\":%1s}", new Object[]{GridShelfAdapter.novelIdJson(activity.bookId)}));
        }
        activity.loadChapterPage(activity.bookId, nextChapterId);
    }


    @Override
    public void onBookEnd() {
        // Needs chapter details with a completion status and a page adapter. It slides back one
        // page, ignoring any failure, before opening the recommendation screen with that status.
        if ((activity.chapterDetail != null) && (activity.chapterDetail.complete_status != null) && (activity.pageAdapter != null)) {
            try {
                activity.slidingLayout.slidePrevious();
            } catch (Exception localException) {
            }
            RecommentActivity.start(activity.activity, activity.bookId, activity.chapterDetail.complete_status);
        }
    }


    @Override
    public void onPageSelected(String chapterId, PageItem item) {
        // Keeps the activity's chapterId, which purchase and reload paths use, in step with the
        // page on screen.
        activity.chapterId = chapterId;
        activity.currentPage = item;
    }
}
