/*
 * Sends a chapter comment through the real CommentInputDialog against ApiTestServer, then asks the
 * community API for the chapter's comments. setUp first signs in through SplashModel and waits for
 * the LoginBean, so later requests are made as that reader. One AtomicReference carries every
 * callback's answer: await waits for a value, takes it and resets it to null, so each call must be
 * followed by its own await. The dialog subclass sends the typed text with addChapterComment. When
 * the dialog does not call submit, nothing is sent.
 */
package cn.lannenia.novel.comment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.module.ApiTestServer;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.netunit.bean.CharpterCommentBean;
import cn.lannenia.novel.netunit.bean.CommentSuccessBean;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.splash.model.SplashModel;

import com.lannenia.baselib.util.AppContextHolder;

/**
 * The chapter comment box: what a signed-in reader sends is stored by the server and listed with the
 * chapter's comments, the way the chapter comment screen joins the dialog and the community api.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentInputDialogTest {
    private static final String BOOK = "10001";
    private static final String CHAPTER = "100011";
    private ApiTestServer server;
    private Activity activity;
    /**
     * Holds the bean from a success or the string "error" from a failure. A failure therefore
     * shows up as a class or cast mismatch in the caller.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ApiTestServer();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SplashModel().requestLogin(new Callback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean object) {
                answer.set(object);
            }

            @Override
            public void onError(Object message) {
                answer.set("error");
            }
        });
        // A failed login would leave "error", a String, so this fails unless the login succeeded.
        assertEquals(LoginBean.class, await().getClass());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object await() throws InterruptedException {
        ApiTestServer.idleUntil(() -> answer.get() != null);
        assertNotNull("no answer from the API stand-in", answer.get());
        // Taking and clearing the value means the next await waits for a fresh answer instead of
        // returning this one again.
        return answer.getAndSet(null);
    }

    /** Types the text into the dialog and taps send, as the reader does. */
    private void send(String text) throws InterruptedException {
        CommentInputDialog dialog = new CommentInputDialog(activity, "第一章") {
            @Override
            public void submit(String content) {
                // Passes the typed content with the fixed book and chapter ids, so listed() asks
                // about the same chapter.
                CommunityCommentApi.addChapterComment(activity, BOOK, "book", content, CHAPTER, new Callback() {
                    @Override
                    public void onSuccess(Object object) {
                        // Dismisses before recording, so the dialog is closed by the time the test
                        // sees the answer.
                        dismiss();
                        answer.set(object);
                    }

                    @Override
                    public void onError(Object message) {
                        answer.set("error");
                    }
                });
            }
        };
        dialog.show();
        ((EditText) dialog.findViewById(R.id.edit_content)).setText(text);
        // Tapping send runs the dialog's own click handling, which decides whether submit is
        // called.
        dialog.findViewById(R.id.tv_dg_commit).performClick();
    }

    private CharpterCommentBean listed() throws InterruptedException {
        CommunityCommentApi.getChapterComments(activity, "book", BOOK, CHAPTER, "3", 1, new Callback() {
            @Override
            public void onSuccess(Object object) {
                answer.set(object);
            }

            @Override
            public void onError(Object message) {
                answer.set("error");
            }
        });
        return (CharpterCommentBean) await();
    }

    @Test
    public void aSentCommentIsListedWithTheChapter() throws Exception {
        send("这一章写得真好看");
        assertEquals("评论成功", ((CommentSuccessBean) await()).data.prompt_info);
        CharpterCommentBean list = listed();
        // One comment, the one just sent, with the same text as the first entry below.
        assertEquals(1, list.data.total_count);
        assertEquals("这一章写得真好看", list.data.list.get(0).content);
    }

    @Test
    public void aCommentUnderFiveCharactersIsNotSent() throws Exception {
        send("好看");
        // Runs anything the tap posted to the main looper before the list is asked for, so a late
        // send would still be counted.
        shadowOf(Looper.getMainLooper()).idle();
        // "好看" is two characters. A total of 0 shows the dialog never called submit.
        assertEquals(0, listed().data.total_count);
    }
}
