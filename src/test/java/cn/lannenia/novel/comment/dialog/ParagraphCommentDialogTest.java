/*
 * Opens ParagraphCommentDialog as a reader would, against a CommunityServer on which another
 * reader has already commented on characters 0 to 12 of a chapter. open shows the dialog and waits
 * until that comment is rendered. serverComments reads the paragraph's comments back from the
 * server to check what the UI did. The first test taps the like twice and follows the count on
 * screen and on the server. The second writes a comment from the dialog's publish button and
 * checks the new comment, the listener's result and the chapter summary.
 */
package cn.lannenia.novel.comment.dialog;

import static cn.lannenia.novel.module.community.ui.CommunityServer.idleUntil;
import static cn.lannenia.novel.module.community.ui.CommunityServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.community.ui.CommunityServer;

/**
 * The comments on a paragraph, as the reader opens them from a paragraph's bubble: the list shows what
 * others wrote on it, a like is counted by the server and taken back by a second tap, and a comment
 * written from the list joins the same paragraph.
 */
@RunWith(RobolectricTestRunner.class)
public class ParagraphCommentDialogTest {
    private static final String BOOK = "10001";
    private static final String CHAPTER = "100011";
    private CommunityServer server;
    private Activity activity;
    private String paragraphId;
    /**
     * Every value the dialog passes to its result listener, in order.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new CommunityServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Another reader has commented on the span 0-12 of the chapter.
        JsonObject answer = server.call("community/paragraph_comment?item_id=" + BOOK + "&chapter_id=" + CHAPTER
                + "&offset_start=0&offset_end=12&content=" + URLEncoder.encode("这盏灯写得真好", StandardCharsets.UTF_8),
                server.newReader("other-reader"));
        // The server gives the paragraph its id. open and serverComments both need it to reach the
        // same paragraph.
        paragraphId = answer.getAsJsonObject("data").get("paragraph_id").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the dialog as ReaderPageAdapter does for a tapped bubble: the span's offsets and the quoted text. */
    private ParagraphCommentDialog open() throws Exception {
        // The offsets 0 and 12 match the span used in setUp, and the quoted text is shown as the
        // paragraph.
        ParagraphCommentDialog dialog = new ParagraphCommentDialog(activity, true, BOOK, CHAPTER, paragraphId,
                "旧灯铺开在山脚下", 0, 12);
        dialog.setResultListener(results::add);
        dialog.show();
        // The other reader's comment text appears only after the dialog has loaded the list from
        // the server.
        idleUntil(() -> texts(dialog.getWindow().getDecorView()).contains("这盏灯写得真好"));
        return dialog;
    }

    private JsonArray serverComments() throws Exception {
        // Asked with server.token. The star value checked below comes from this same request.
        return server.call("community/paragraph_comments?item_id=" + BOOK + "&chapter_id=" + CHAPTER + "&paragraph_id="
                + paragraphId + "&page=1", server.token).getAsJsonObject("data").getAsJsonArray("list");
    }

    @Test
    public void theListShowsTheParagraphsCommentsAndALikeIsCountedThenTakenBack() throws Exception {
        ParagraphCommentDialog dialog = open();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("共1评论"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("旧灯铺开在山脚下"));

        RecyclerView list = dialog.findViewById(R.id.paragraph_comment_dialog_comment_list);
        // The first row is the only comment at this point: the one posted in setUp.
        TextView praise = list.getChildAt(0).findViewById(R.id.tv_praise);
        assertEquals("0", praise.getText().toString());
        praise.performClick();
        // The row's view is looked up again on each poll instead of reusing praise.
        idleUntil(() -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_praise)).getText().toString()));
        assertEquals(1, serverComments().get(0).getAsJsonObject().get("counter_star").getAsInt());
        assertEquals(1, serverComments().get(0).getAsJsonObject().get("star").getAsInt());

        ((TextView) list.getChildAt(0).findViewById(R.id.tv_praise)).performClick();
        idleUntil(() -> "0".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_praise)).getText().toString()));
        assertEquals(0, serverComments().get(0).getAsJsonObject().get("counter_star").getAsInt());
    }

    @Test
    public void aCommentWrittenFromTheListJoinsTheParagraph() throws Exception {
        ParagraphCommentDialog dialog = open();
        dialog.findViewById(R.id.paragraph_comment_dialog_publish_button).performClick();
        // The publish button opens a second dialog, the latest one shown. assertNotSame makes sure
        // it is not the list dialog itself.
        Dialog input = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, input);
        ((EditText) input.findViewById(R.id.edit_content)).setText("我也喜欢这一段");
        input.findViewById(R.id.tv_dg_commit).performClick();
        // Waits for the listener rather than the server, since the listener is called once the
        // send has an outcome.
        idleUntil(() -> !results.isEmpty());

        assertEquals("[true]", results.toString());
        JsonArray held = serverComments();
        // Two comments: the other reader's from setUp and the one just written. The new one is at
        // index 0.
        assertEquals(2, held.size());
        assertEquals("我也喜欢这一段", held.get(0).getAsJsonObject().get("content").getAsString());
        // The summary is asked with no token.
        JsonArray summary = server.call("community/paragraph_comment_summary?item_id=" + BOOK + "&chapter_id=" + CHAPTER,
                null).getAsJsonArray("data");
        // The commented paragraph comes after the chapter's uncommented ones.
        assertEquals(2, summary.get(summary.size() - 1).getAsJsonObject().get("counter_comment").getAsInt());
        assertEquals(0, summary.get(summary.size() - 2).getAsJsonObject().get("counter_comment").getAsInt());
    }
}
