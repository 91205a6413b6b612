package cn.lannenia.novel.apiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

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
}
