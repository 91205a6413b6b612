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

import java.util.concurrent.atomic.AtomicReference;

import com.google.gson.JsonObject;

import cn.lannenia.novel.api.SearchApi;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;

import cn.lannenia.novel.module.ApiTestServer;

import com.lannenia.baselib.util.AppContextHolder;

/** The API stand-in answers the app's own request classes once novel.api.base points at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServerTest {
    private ApiTestServer server;
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = new ApiTestServer();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Volley delivers on the main looper: idle it until the answer came, at most 10 s. */
    private Object awaitAnswer() throws InterruptedException {
        ApiTestServer.idleUntil(() -> answer.get() != null);
        assertNotNull("no answer from the API stand-in", answer.get());
        return answer.get();
    }

    @Test
    public void searchThroughApiClientFindsTheBookByTitle() throws Exception {
        SearchApi.searchV2(RuntimeEnvironment.getApplication(), "小食堂", 1, new Callback<Object>() {
            @Override
            public void onSuccess(Object object) {
                answer.set(object);
            }

            @Override
            public void onError(Object message) {
                answer.set("error");
            }
        });
        SearchResultV2Bean result = (SearchResultV2Bean) awaitAnswer();
        assertEquals(1, result.data.results.size());
        assertEquals("城南小食堂", result.data.results.get(0).name);
    }

    @Test
    public void paidChapterThroughRequestHelperComesBackLocked() throws Exception {
        BookApi.getChapterInfoV3(RuntimeEnvironment.getApplication(), "10001", "100013", 0, "", "", 0, 0,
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
        ChapterInfoV3Bean chapter = (ChapterInfoV3Bean) awaitAnswer();
        assertEquals("pay", chapter.data.chapter_unlock_mode);
        assertEquals("第三章 山门", chapter.data.chapter_detail.chapter_title);
        assertFalse(chapter.data.chapter_detail.chapter_content.contains("灰衣"));
    }

    @Test
    public void chapterZeroOpensWhereTheReaderLeftOffWithTheTitlePageOnlyAtTheOpening() throws Exception {
        BookApi.getChapterInfoV3(RuntimeEnvironment.getApplication(), "10001", "0", 0, "", "", 0, 0,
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
        ChapterInfoV3Bean first = (ChapterInfoV3Bean) awaitAnswer();
        assertEquals("100011", first.data.chapter_detail.chapter_id);
        assertNotNull(first.data.item_title_page_dto);

        String token = server.newReader("chapter-zero");
        server.call("book/10001/chapterV4/100012", token);
        JsonObject resumed = server.call("book/10001/chapterV4/0", token).getAsJsonObject("data");
        assertEquals("100012", resumed.getAsJsonObject("chapter_detail").get("chapter_id").getAsString());
        assertNull(resumed.get("item_title_page_dto"));
    }

    @Test
    public void commentDetailAndShareCardQuoteTheParagraphAndCarryTheReplies() throws Exception {
        String token = server.newReader("community");
        server.call("community/paragraph_comment?item_id=10001&chapter_id=100011&offset_start=0&offset_end=6&content=nice", token);
        String commentId = server.call("community/paragraphs?item_id=10001&chapter_id=100011", token).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("preview_comments").get(0).getAsJsonObject()
                .get("comment_id").getAsString();
        server.call("community/paragraph_comment_reply?comment_id=" + commentId + "&content=agreed", token);

        JsonObject detail = server.call("community/comment/detail?comment_type=1&comment_id=" + commentId, token).getAsJsonObject("data");
        assertEquals("镇子东头有一", detail.getAsJsonObject("book_info").get("quote_content").getAsString());
        assertEquals("agreed", detail.getAsJsonObject("replies").getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
        String shareUrl = server.call("community/paragraph_comment_share?comment_id=" + commentId, token).getAsJsonObject("data")
                .get("share_url").getAsString();
        try (java.io.InputStream page = new java.net.URL(shareUrl).openStream()) {
            assertTrue(new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("nice"));
        }
    }

    @Test
    public void personalPageListsPageTheUsersShelfAndPostsNewestFirst() throws Exception {
        String token = server.newUser("personal", "10002", "10001");
        server.call("community/post_publish?item_id=10001&content=first", token);
        server.call("community/post_publish?item_id=10001&content=second", token);
        String uid = server.call("auth/user/info", token).getAsJsonObject("data").get("uid").getAsString();

        JsonObject shelves = server.call("auth/user/profile/shelves?page=1&master_id=" + uid, token).getAsJsonObject("data");
        assertEquals("10001", shelves.getAsJsonArray("list").get(0).getAsJsonObject().get("item_id").getAsString());
        JsonObject posts = server.call("auth/user/profile/posts?page=1&master_id=" + uid, token).getAsJsonObject("data");
        assertEquals(2, posts.get("total_count").getAsInt());
        assertEquals("second", posts.getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
    }
}
