/*
 * Checks under Robolectric, with a plain Application, that the HTTP API server answers both the
 * app's own request classes and raw calls. Before each test a new ApiTestServer is made and the
 * application is handed to AppContextHolder; after each test the server is stopped. Tests through
 * app classes pass keep or an inline callback that stores the result in answer, and awaitAnswer
 * then idles the main looper until it is set; a test sending a second request resets answer to
 * null first. Raw tests use server.call with a token from newReader or newUser and read the
 * returned JsonObject.
 */
package cn.lannenia.novel.apiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.lannenia.novel.api.RecommendApi;
import cn.lannenia.novel.api.SearchApi;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ImageUploader;
import cn.lannenia.novel.module.bookcity.repository.BookHomeRepository;
import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.netunit.bean.BookHomeBean;
import cn.lannenia.novel.netunit.bean.BuyBookRecordBean;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;
import cn.lannenia.novel.netunit.bean.UserInfoBean;

import cn.lannenia.novel.module.ApiTestServer;

import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.PreferenceHelper;

/** The API stand-in answers the app's own request classes once novel.api.base points at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServerTest {
    /**
     * Replaced in startServer before every test and stopped in stopServer after it.
     */
    private ApiTestServer server;
    /**
     * Holds the pending answer, and null means none has come, which is what awaitAnswer waits on;
     * it must be reset before a test's next request, or the old value ends the wait at once.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    /** Keeps a request's answer, "error" for a failed one. */
    private final Callback<Object> keep = new Callback<Object>() {
        @Override
        public void onSuccess(Object result) {
            answer.set(result);
        }

        @Override
        public void onError(Object result) {
            // A failure stores the string "error", so a test that casts the answer to a bean fails
            // with a ClassCastException, and tests that only need success compare against "error".
            answer.set("error");
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new ApiTestServer();
        // Hands the Robolectric application to the app's context holder before any request class
        // in the tests is called.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Volley delivers on the main looper: idle it until the answer came, at most 10 s. */
    private Object awaitAnswer() throws InterruptedException {
        ApiTestServer.idleUntil(() -> answer.get() != null);
        // If the wait ended without a callback, answer is still null and this assertion reports it
        // with its message.
        assertNotNull("no answer from the API stand-in", answer.get());
        return answer.get();
    }

    /** A chapter as the reader asks for it, through RequestHelper. */
    private ChapterInfoV3Bean chapterThroughRequestHelper(String bookId, String chapterId) throws InterruptedException {
        BookApi.getChapterInfoV3(RuntimeEnvironment.getApplication(), bookId, chapterId, 0, "", "", 0, 0,
                new Callbacks.StatusCallback() {
                    @Override
                    public void onStart(Object result) {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        answer.set(result);
                    }

                    @Override
                    public void onFail(Object result) {
                        answer.set("fail");
                    }
                });
        // A failed request stored "fail", so this cast throws and the calling test fails; onStart
        // is left empty because only the final result is checked.
        return (ChapterInfoV3Bean) awaitAnswer();
    }

    @Test
    public void searchThroughApiClientFindsTheBookByTitle() throws Exception {
        SearchApi.searchV2(RuntimeEnvironment.getApplication(), "小食堂", 1, keep);
        SearchResultV2Bean result = (SearchResultV2Bean) awaitAnswer();
        // The keyword 小食堂 is part of exactly one title, 城南小食堂, so the first and only hit must be
        // that book.
        assertEquals(1, result.data.results.size());
        assertEquals("城南小食堂", result.data.results.get(0).name);
    }

    @Test
    public void paidChapterThroughRequestHelperComesBackLocked() throws Exception {
        ChapterInfoV3Bean chapter = chapterThroughRequestHelper("10001", "100013");
        assertEquals("pay", chapter.data.chapter_unlock_mode);
        // A locked chapter still returns its title, while 灰衣 must not appear in the content
        // returned with it.
        assertEquals("第三章 山门", chapter.data.chapter_detail.chapter_title);
        assertFalse(chapter.data.chapter_detail.chapter_content.contains("灰衣"));
    }

    @Test
    public void chapterZeroOpensWhereTheReaderLeftOffWithTheTitlePageOnlyAtTheOpening() throws Exception {
        ChapterInfoV3Bean first = chapterThroughRequestHelper("10001", "0");
        // Asked through RequestHelper, chapter id 0 resolves here to 100011, and the title page is
        // present.
        assertEquals("100011", first.data.chapter_detail.chapter_id);
        assertNotNull(first.data.item_title_page_dto);

        // A new reader whose only read chapter is 100012, so chapter 0 must resume there.
        String token = server.newReader("chapter-zero");
        server.call("book/10001/chapterV4/100012", token);
        JsonObject resumed = server.call("book/10001/chapterV4/0", token).getAsJsonObject("data");
        assertEquals("100012", resumed.getAsJsonObject("chapter_detail").get("chapter_id").getAsString());
        // Away from the opening, the title page field is left out of data entirely, so get returns
        // null.
        assertNull(resumed.get("item_title_page_dto"));
    }

    @Test
    public void commentDetailAndShareCardQuoteTheParagraphAndCarryTheReplies() throws Exception {
        String token = server.newReader("community");
        server.call("community/paragraph_comment?item_id=10001&chapter_id=100011&offset_start=0&offset_end=6&content=nice", token);
        // The id of the comment just written is read back from the first paragraph's first preview
        // comment.
        String commentId = server.call("community/paragraphs?item_id=10001&chapter_id=100011", token).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("preview_comments").get(0).getAsJsonObject()
                .get("comment_id").getAsString();
        server.call("community/paragraph_comment_reply?comment_id=" + commentId + "&content=agreed", token);

        JsonObject detail = server.call("community/comment/detail?comment_type=1&comment_id=" + commentId, token).getAsJsonObject("data");
        // offset_start=0 and offset_end=6 quote the chapter's first six characters, and the single
        // reply posted above is first in replies.
        assertEquals("镇子东头有一", detail.getAsJsonObject("book_info").get("quote_content").getAsString());
        assertEquals("agreed", detail.getAsJsonObject("replies").getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
        String shareUrl = server.call("community/paragraph_comment_share?comment_id=" + commentId, token).getAsJsonObject("data")
                .get("share_url").getAsString();
        // share_url is a page on the same server, and it must show the comment's text, nice.
        try (java.io.InputStream page = new java.net.URL(shareUrl).openStream()) {
            assertTrue(new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("nice"));
        }
    }

    @Test
    public void paragraphSummaryListsEveryParagraphOfTheChapterSoTheFirstCommentCanBeWritten() throws Exception {
        String token = server.newReader("summary");
        server.call("community/paragraph_comment?item_id=10001&chapter_id=100011&offset_start=35&offset_end=86&content=nice", token);

        JsonArray list = server.call("community/paragraph_comment_summary?item_id=10001&chapter_id=100011", token).getAsJsonArray("data");
        // Every paragraph of chapter 100011 is listed, 11 in all, with uncommented ones at
        // counter_comment 0, so a first comment has an entry to attach to.
        assertEquals(11, list.size());
        JsonObject first = list.get(0).getAsJsonObject();
        assertEquals(Arrays.asList(0, 34, 0), Arrays.asList(first.get("offset_start").getAsInt(), first.get("offset_end").getAsInt(),
                first.get("counter_comment").getAsInt()));
        // The entry at index 10 spans exactly the offsets commented above, 35 to 86, and counts
        // that one comment.
        JsonObject commented = list.get(10).getAsJsonObject();
        assertEquals(Arrays.asList(35, 86, 1), Arrays.asList(commented.get("offset_start").getAsInt(), commented.get("offset_end").getAsInt(),
                commented.get("counter_comment").getAsInt()));
    }

    @Test
    public void personalPageListsPageTheUsersShelfAndPostsNewestFirst() throws Exception {
        String token = server.newUser("personal", "10002", "10001");
        server.call("community/post_publish?item_id=10001&content=first", token);
        server.call("community/post_publish?item_id=10001&content=second", token);
        // The uid from user info is the master_id that the profile pages are asked with.
        String uid = server.call("auth/user/info", token).getAsJsonObject("data").get("uid").getAsString();

        JsonObject shelves = server.call("auth/user/profile/shelves?page=1&master_id=" + uid, token).getAsJsonObject("data");
        assertEquals("10001", shelves.getAsJsonArray("list").get(0).getAsJsonObject().get("item_id").getAsString());
        JsonObject posts = server.call("auth/user/profile/posts?page=1&master_id=" + uid, token).getAsJsonObject("data");
        assertEquals(2, posts.get("total_count").getAsInt());
        // Posts go in as first and then second, so total_count is 2 and newest-first order puts
        // second at index 0.
        assertEquals("second", posts.getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void bookHomeOffersAnAudioChannelWhoseRankTabsOrderTheAudioBooks() throws Exception {
        JsonObject audioHome = null;
        for (JsonElement home : server.call("book_home?conf_type=AUDIO", null).getAsJsonObject("data").getAsJsonArray("homes")) {
            // Keeps the last home whose conf_type is AUDIO; if none matches, audioHome stays null
            // and the next line throws a NullPointerException.
            audioHome = "AUDIO".equals(home.getAsJsonObject().get("conf_type").getAsString()) ? home.getAsJsonObject() : audioHome;
        }
        assertTrue(audioHome.get("selected").getAsBoolean());
        JsonObject condition = audioHome.getAsJsonArray("modules").get(0).getAsJsonObject().getAsJsonArray("conditions")
                .get(0).getAsJsonObject();
        assertEquals("audio_rank_type", condition.get("condition_key").getAsString());

        // The second field of the audio_rank_type condition is taken as the newest tab, and its
        // key is put into params, which is URL-encoded JSON holding audio_rank_type and start 0.
        String newest = condition.getAsJsonArray("condition_fields").get(1).getAsJsonObject().get("field_key").getAsString();
        JsonObject flow = server.call("book_home/audio/rank_flow?params=%7B%22audio_rank_type%22%3A%22" + newest
                + "%22%2C%22start%22%3A%220%22%7D", null).getAsJsonObject("data");
        assertEquals("90002", flow.getAsJsonArray("books").get(0).getAsJsonObject().get("item_id").getAsString());
    }

    @Test
    public void aVideoChapterOffersTheRewardVideoFirstAndTheRewardIsRefusedWithoutAWatchedVideo() throws Exception {
        String token = server.newReader("video");
        JsonObject payment = server.call("book/10004/chapterV4/100042", token).getAsJsonObject("data")
                .getAsJsonArray("payment").get(0).getAsJsonObject();
        // The first payment option for chapter 100042 of book 10004 is VIDEO, and the download
        // check for the same book offers VIDEO too.
        assertEquals("VIDEO", payment.get("type").getAsString());
        assertEquals("VIDEO", server.call("book/download/check?book_id=10004", token).getAsJsonObject("data").get("type").getAsString());

        JsonObject reward = server.call("auth/incentive_video/reward?reward_type=" + payment.get("reward_location").getAsString(), token);
        // The reward is asked for with the option's reward_location but without a watched video,
        // so it answers FAILED and the chapter stays locked with mode pay.
        assertEquals(ApiServer.FAILED, reward.get("status").getAsInt());
        assertEquals("pay", server.call("book/10004/chapterV4/100042", token).getAsJsonObject("data").get("chapter_unlock_mode").getAsString());
    }

    @Test
    public void feedbackIsListedOnTheUsersFeedbackRecordPage() throws Exception {
        String token = server.newReader("feedback");
        // Empty content is refused with FAILED before a real report is sent.
        assertEquals(ApiServer.FAILED, server.call("auth/user/feedback/commit?content=", token).get("status").getAsInt());
        server.call("auth/user/feedback/commit?content=typo-in-chapter-two", token);

        // The token goes in the query as wlnovel_token, and the page for that reader must list the
        // report just sent.
        try (java.io.InputStream page = new java.net.URL(server.server.baseUrl() + "/static/feedbackRecord?wlnovel_token=" + token).openStream()) {
            assertTrue(new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("typo-in-chapter-two"));
        }
    }

    @Test
    public void teenBookstoreHoldsOnlyTheTeenBooksAndOpensThemInTheReader() throws Exception {
        JsonObject store = server.call("teenager/bookstore", null).getAsJsonObject("data");
        JsonArray items = store.getAsJsonArray("sheets").get(0).getAsJsonObject().getAsJsonArray("items");
        // There is only one sheet, and its first item's action_url opens book 10002 at chapter 0,
        // the id the reader resolves to a starting chapter as in the chapter-zero test.
        assertEquals(1, store.getAsJsonArray("sheets").size());
        assertEquals("wlnovel://chapter?bookid=10002&chapterid=0", items.get(0).getAsJsonObject().get("action_url").getAsString());
    }

    @Test
    public void readTimeCountsWhileTheReaderIsOpenAndTheShareRewardNeedsTenMinutes() throws Exception {
        String token = server.newReader("readtime");
        server.call("book/10001/chapterV4/100011", token);
        // Opening chapter 100011 starts the reading clock, and sleeping 1100 ms before clear gives
        // one whole second, which the share card shows as seconds 1 for one book.
        Thread.sleep(1100);
        server.call("auth/read_time/clear", token);
        JsonObject card = server.call("auth/read_time/share", token).getAsJsonObject("data");
        assertEquals(1, card.get("seconds").getAsLong());
        assertEquals(1, card.get("book_num").getAsInt());
        // One second is far below the ten minutes the share reward needs, so it answers FAILED.
        assertEquals(ApiServer.FAILED, server.call("auth/read_time/receive_share_reward", token).get("status").getAsInt());
    }

    @Test
    public void noveletteListHoldsTheChannelsShortBooksShortestFirst() throws Exception {
        JsonObject data = server.call("book/short_list?channel=W&page=1", null).getAsJsonObject("data");
        assertEquals("女生短篇", data.getAsJsonObject("sheet").get("name").getAsString());
        JsonArray list = data.getAsJsonObject("content").getAsJsonArray("list");
        // Channel W lists two short books under the sheet 女生短篇, shortest first, which puts 10003
        // at index 0.
        assertEquals("10003", list.get(0).getAsJsonObject().get("mask_book_id").getAsString());
        assertEquals(2, list.size());
    }

    @Test
    public void batchBuyAndVoucherExchangeStayRefusedWithoutCoinsOrVouchers() throws Exception {
        String token = server.newReader("batch");
        JsonObject price = server.call("auth/order/batch/caculate?book_id=10001&start_chapter_id=100011", token).getAsJsonObject("data");
        // Starting at chapter 100011, the price covers one chapter at 20 discount coins.
        assertEquals(1, price.get("chapter_num").getAsInt());
        assertEquals(20, price.getAsJsonArray("chapter_items").get(0).getAsJsonObject().get("discount_coin").getAsInt());

        // A new reader has no coins or vouchers, so buying that chapter and exchanging goods 21
        // both answer FAILED, and the membership stays non-VIP.
        assertEquals(ApiServer.FAILED, server.call("auth/order/batch/buy?book_id=10001&start_chapter_id=100011&chapter_num=1", token)
                .get("status").getAsInt());
        assertEquals(ApiServer.FAILED, server.call("auth/order/membership/voucher_exchange_action?goods_id=21", token).get("status").getAsInt());
        assertFalse(server.call("auth/membership/info", token).getAsJsonObject("data").get("vip").getAsBoolean());
    }

    @Test
    public void theGenderPickedAtFirstStartIsTheChannelTheBookCityAndCategoriesOpenOn() throws Exception {
        String token = server.newReader("gender");
        PreferenceHelper.init(RuntimeEnvironment.getApplication());
        // The token is stored in the app's prefs after PreferenceHelper.init, so the app's request
        // classes act as this reader.
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken(token);
        // Picks the W channel through the app's own recommend call, as at first start; only
        // success is checked.
        RecommendApi.claimFreeBookRecommend("W", keep);
        assertFalse("error".equals(awaitAnswer()));

        answer.set(null);
        new BookHomeRepository().loadBookHome("", 0L, (Callback) keep);
        // The book home, asked with no conf type, and the category board, asked with an empty
        // channel_type, both open on girl.
        assertEquals("girl", ((BookHomeBean) awaitAnswer()).data.select_conf_type);
        assertEquals("girl", server.call("category/cate/board?channel_type=", token).getAsJsonObject("data").get("selected_type").getAsString());
    }

    @Test
    public void theSavedGenderStaysWhenTheEditScreenSendsNoneAndComesBackInTheUserInfo() throws Exception {
        PreferenceHelper.init(RuntimeEnvironment.getApplication());
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken(server.newReader("profile"));
        // Sends gender 2, then 0 as the edit screen does when none is chosen; answer is reset
        // before each so that each request is awaited on its own.
        for (int gender : new int[] {2, 0}) {
            answer.set(null);
            UserApi.modifyUserInfo(RuntimeEnvironment.getApplication(), "小满", "", gender, keep);
            assertFalse("error".equals(awaitAnswer()));
        }
        answer.set(null);
        UserApi.fetchUserInfo(RuntimeEnvironment.getApplication(), "", keep);
        // The 0 did not overwrite the saved 2, which user info returns.
        assertEquals(2, ((UserInfoBean) awaitAnswer()).data.gender);
    }

    @Test
    public void aPurchaseIsListedWithTheTimeItWasMadeInMilliseconds() throws Exception {
        server.call("user/13800002600/verify_code", null);
        // Logs in with the code the server recorded as sent to that number, and the token is then
        // stored for the app's request classes.
        String token = server.call("user/login_mobile?mobile=13800002600&verify_code=" + server.server.sentCode("13800002600"), null)
                .getAsJsonObject("data").get("auth_token").getAsString();
        PreferenceHelper.init(RuntimeEnvironment.getApplication());
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken(token);
        long before = System.currentTimeMillis();
        server.call("auth/order/buy?book_id=10001&goods_id=100013&buy_order_type=buy_chapter", token);

        UserApi.fetchRecentBuyBooks(RuntimeEnvironment.getApplication(), keep);
        long time = ((BuyBookRecordBean) awaitAnswer()).data.get(0).create_time;
        // create_time must lie between the clock before the purchase and now, in milliseconds; a
        // value in seconds would be about a thousand times smaller and fall below before.
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    @Test
    public void theDownloadPageLinksAnApkServedWithItsTypeAndLengthAndUnknownStaticFilesAreNotFound() throws Exception {
        String page;
        try (java.io.InputStream in = new java.net.URL(server.server.baseUrl() + "/static/download").openStream()) {
            page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        java.net.HttpURLConnection apk = (java.net.HttpURLConnection) new java.net.URL(
                page.replaceFirst("(?s).*href=\"([^\"]*\\.apk)\".*", "$1")).openConnection();
        assertEquals("application/vnd.android.package-archive", apk.getContentType());
        byte[] bytes = apk.getInputStream().readAllBytes();
        assertEquals(apk.getContentLength(), bytes.length);
        // An APK is a ZIP archive, so the body starts with PK, and its length must equal the
        // declared Content-Length.
        assertEquals("PK", new String(bytes, 0, 2, java.nio.charset.StandardCharsets.US_ASCII));
        assertEquals(404, ((java.net.HttpURLConnection) new java.net.URL(server.server.baseUrl() + "/static/game.apk")
                .openConnection()).getResponseCode());
    }

    @Test
    public void aPictureSentThroughImageUploaderIsServedAtTheAddressAnswered() throws Exception {
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken(server.newReader("avatar"));
        java.io.File picture = java.io.File.createTempFile("avatar", ".jpg");
        // Five bytes are written to a temporary .jpg file, and the same five must come back from
        // the address in the reply.
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        java.nio.file.Files.write(picture.toPath(), bytes);

        org.json.JSONObject reply = new ImageUploader(RuntimeEnvironment.getApplication()).upload(picture.getPath());
        // ImageUploader returns the server's JSON reply, with status "1000" as a string and data
        // holding the picture's address.
        assertEquals("1000", reply.optString("status"));
        try (java.io.InputStream in = new java.net.URL(reply.getString("data")).openStream()) {
            org.junit.Assert.assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void aPopupWaitsForTheNextStartAndComesOnceAStartAndOnceALocation() throws Exception {
        String token = server.newReader("popup");
        // Before any config/system call, this reader gets no popup at the board location.
        assertNull(server.call("popup/list?location=board", token).get("data"));

        server.call("config/system", token);
        JsonObject popup = server.call("popup/list?location=board", token).getAsJsonObject("data");
        // After one config/system call, the board location gets a NEW popup whose image is served
        // as image/png.
        assertEquals("NEW", popup.get("type").getAsString());
        java.net.HttpURLConnection image = (java.net.HttpURLConnection) new java.net.URL(popup.get("image").getAsString()).openConnection();
        assertEquals("image/png", image.getContentType());
        server.call("book/10001/chapterV4/100011", token);
        // Within the same start, reading a chapter does not bring a second popup, so shelf answers
        // null.
        assertNull(server.call("popup/list?location=shelf", token).get("data"));

        // At the next config/system call, the board, which already had its popup, gets none, while
        // shelf now gets one that opens book 10001 at chapter 100011.
        server.call("config/system", token);
        assertNull(server.call("popup/list?location=board", token).get("data"));
        assertEquals("wlnovel://chapter?bookid=10001&chapterid=100011",
                server.call("popup/list?location=shelf", token).getAsJsonObject("data").get("action_url").getAsString());
    }
}
