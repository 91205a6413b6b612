/*
 * Tests the book's post screens against a running API server, through real activities. setUp gives
 * each test its own CommunityServer, whose reader token goes into UserInfoPrefs so the app calls
 * the API as that reader, and tearDown stops the server. A click in Robolectric only records the
 * intent it starts, so each test reads that intent and builds the next activity from it. Each
 * check reads both the screen, collected by texts from the decor view and waited for with
 * idleUntil, and the server's own record through serverPosts.
 */
package cn.lannenia.novel.module.community.ui;

import static cn.lannenia.novel.module.community.ui.CommunityServer.idleUntil;
import static cn.lannenia.novel.module.community.ui.CommunityServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.reader.ConfirmDialog;

/**
 * Posts on a book: the post list shows what the server holds for the book, a post written from it is
 * stored and listed (a reader signed in only by device is asked to log in first), and a post's detail
 * screen likes and answers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class InvitationActivityTest {
    /**
     * The list intent, the post query and the publish call all use this one id, so they all name
     * the same book.
     */
    private static final String BOOK = "10001";
    private CommunityServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test also signs in a new reader, so a like or post in one test is made
        // by a different reader than in another.
        server = new CommunityServer();
    }

    @After
    public void tearDown() {
        // The device-only test sets phone mode on the shared preferences; clearing it here stops
        // it from reaching later tests.
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setPhoneMode("");
        server.stop();
    }

    /** The post list of the book, as InvitationActivity.start opens it. */
    private InvitationActivity openList() throws Exception {
        // setup() runs the activity through create, start and resume, so the list starts loading
        // as soon as it is built.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class).putExtra("itemId", BOOK);
        InvitationActivity list = Robolectric.buildActivity(InvitationActivity.class, intent).setup().get();
        // The author line appears only once the book header has loaded, so callers get a filled
        // screen.
        idleUntil(() -> texts(list.getWindow().getDecorView()).contains("林见川 著"));
        return list;
    }

    private JsonObject serverPosts(String token) throws Exception {
        // A null token reads the posts anonymously, while server.token reads them as the signed-in
        // reader; the returned "data" object holds total_count and list.
        return server.call("community/posts?item_type=book&item_id=" + BOOK + "&page=1&page_size=10", token).getAsJsonObject("data");
    }

    @Test
    public void aWrittenPostIsHeldByTheServerAndListedWithTheBook() throws Exception {
        InvitationActivity list = openList();
        // The book header is shown before any post exists.
        assertTrue(texts(list.getWindow().getDecorView()).contains("山海灯火"));

        list.findViewById(R.id.ll_write).performClick();
        Intent write = shadowOf(list).getNextStartedActivity();
        assertEquals(CommitInvitationActivity.class.getName(), write.getComponent().getClassName());
        CommitInvitationActivity commit = Robolectric.buildActivity(CommitInvitationActivity.class, write).setup().get();
        ((EditText) commit.findViewById(R.id.et_content_input)).setText("灯铺的少年后来怎样了？");
        // The counter shows the length of the typed text against a 200 limit: the question typed
        // above is 11 characters, so it reads 11/200.
        assertEquals("11/200字", ((TextView) commit.findViewById(R.id.tv_input_count)).getText().toString());
        commit.findViewById(R.id.tv_send).performClick();
        // The composer finishes itself once sending is done, so its finishing marks the end of the
        // publish.
        idleUntil(commit::isFinishing);

        JsonObject held = serverPosts(null);
        // A count of 1 shows the single post just written is the only one the server holds for the
        // book.
        assertEquals(1, held.get("total_count").getAsInt());
        assertEquals("灯铺的少年后来怎样了？", held.getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
        // The composer's refresh event reloads the list.
        idleUntil(() -> texts(list.getWindow().getDecorView()).contains("灯铺的少年后来怎样了？"));
        // This repeats the waited-for condition, so the test still fails here if the wait ends
        // without it.
        assertTrue(texts(list.getWindow().getDecorView()).contains("灯铺的少年后来怎样了？"));
    }

    @Test
    public void aReaderSignedInOnlyByDeviceIsAskedToLogInBeforeWriting() throws Exception {
        // The "device" phone mode stands for a reader who is signed in only by device.
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setPhoneMode("device");
        InvitationActivity list = openList();

        list.findViewById(R.id.ll_write).performClick();
        // No started activity means the click never reached the composer.
        assertNull(shadowOf(list).getNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The dialog is put in the message, so a failure shows which dialog, or null, was found.
        assertTrue(String.valueOf(prompt), prompt instanceof ConfirmDialog && prompt.isShowing());
    }

    @Test
    public void aPostIsLikedUnlikedAndAnsweredOnItsDetail() throws Exception {
        // A second reader writes the post, so the signed-in reader likes and answers someone
        // else's post.
        String poster = server.newReader("poster");
        // The post is published with an empty title before the list opens, so the list's first
        // load already has it.
        server.call("community/post_publish?item_type=book&item_id=" + BOOK + "&title=&content=%E7%81%AF%E8%BF%98%E4%BA%AE%E7%9D%80", poster);
        InvitationActivity list = openList();
        idleUntil(() -> texts(list.getWindow().getDecorView()).contains("灯还亮着"));

        // A tap on the row opens the post, as the list's adapter does.
        View row = CommunityServer.withText(list.getWindow().getDecorView(), "灯还亮着");
        // Climbs from the matched text view to the row root, whose click listener opens the
        // detail.
        while (row.getId() != R.id.layout_item) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(InvitationInfoActivity.class.getName(), detail.getComponent().getClassName());
        InvitationInfoActivity info = Robolectric.buildActivity(InvitationInfoActivity.class, detail).setup().get();
        TextView stars = info.findViewById(R.id.star_count_text);
        idleUntil(() -> texts(info.getWindow().getDecorView()).contains("灯还亮着"));
        // The post starts with no likes.
        assertEquals("0", stars.getText().toString());

        stars.performClick();
        // One tap likes the post, and the counter goes to 1 once the server has answered.
        idleUntil(() -> "1".equals(stars.getText().toString()));
        assertEquals("1", stars.getText().toString());
        // The query uses the reader's token: counter_star counts all likes, and star is read back
        // for this reader.
        JsonObject mine = serverPosts(server.token).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(1, mine.get("counter_star").getAsInt());
        assertEquals(1, mine.get("star").getAsInt());
        // A second tap takes the like back, so the counter returns to 0 both on screen and on the
        // server.
        stars.performClick();
        idleUntil(() -> "0".equals(stars.getText().toString()));
        assertEquals("0", stars.getText().toString());
        assertEquals(0, serverPosts(server.token).getAsJsonArray("list").get(0).getAsJsonObject().get("counter_star").getAsInt());

        // The hint button opens the reply input as a dialog, which is fetched as the latest one
        // shown.
        info.findViewById(R.id.comment_hint_button).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertNotNull(input);
        ((EditText) input.findViewById(R.id.edit_content)).setText("我也想知道后来的事");
        input.findViewById(R.id.tv_dg_commit).performClick();
        idleUntil(() -> texts(info.getWindow().getDecorView()).contains("我也想知道后来的事"));

        // The detail's header shows the reply count after the answer appears.
        assertTrue(texts(info.getWindow().getDecorView()).contains("共1条评论"));
        // The server counts the answer on the post as one reply.
        assertEquals(1, serverPosts(null).getAsJsonArray("list").get(0).getAsJsonObject().get("counter_reply").getAsInt());
    }
}
