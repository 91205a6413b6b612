/*
 * Exercises the chapter comment screens against a CommunityServer. ChapterCommentInfoActivity
 * lists a chapter's comments and takes new ones through an input dialog, while
 * ChapterSingleCommentInfoActivity shows one comment's thread. Comments by another reader are
 * posted directly through server.call, whose JSON reply carries the new comment's id for the
 * thread screen's comment_id extra. Texts are read from the decor view with CommunityServer.texts,
 * and every check waits with its idleUntil because results arrive after the click returns.
 */
package cn.lannenia.novel.module.community.ui;

import static cn.lannenia.novel.module.community.ui.CommunityServer.idleUntil;
import static cn.lannenia.novel.module.community.ui.CommunityServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.AppInitHelper;
import cn.lannenia.novel.comment.dialog.ReportDialog;

/**
 * A chapter's comments, as the reader's chapter end opens them: comments written there are listed,
 * and one opens its thread, where it is starred, answered, reported and made into a share card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class ChapterCommentInfoActivityTest {
    /**
     * Used both in the screen extras and in the direct server calls, so both refer to the same
     * chapter.
     */
    private static final String BOOK = "10001";
    private static final String CHAPTER = "100011";
    private CommunityServer server;

    @Before
    public void setUp() throws Exception {
        server = new CommunityServer();
        // As the reader does before its chapter end opens these screens (toasts take the system's way).
        AppInitHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Writes the text in the comment input dialog that the tap opened and sends it. */
    private static void write(String text) {
        // Takes the latest dialog, so it must be called right after the click that opened the
        // input dialog and before any other dialog appears.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_content)).setText(text);
        input.findViewById(R.id.tv_dg_commit).performClick();
    }

    @Test
    public void writtenCommentsAreListedAndOneOpensItsThread() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterCommentInfoActivity.class)
                .putExtra("type", "0").putExtra("chapterName", "第一章 旧灯铺").putExtra("chapterId", CHAPTER).putExtra("bookId", BOOK);
        ChapterCommentInfoActivity page = Robolectric.buildActivity(ChapterCommentInfoActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // The book title appearing marks the end of the first load.
        idleUntil(() -> texts(root).contains("山海灯火"));

        // Two entry points, the paragraph comment entry and the publish button, each open the
        // input dialog, and both comments must then be listed.
        page.findViewById(R.id.paragraph_comment_entry).performClick();
        write("旧灯铺这一章写得真好");
        idleUntil(() -> texts(root).contains("旧灯铺这一章写得真好"));
        page.findViewById(R.id.imageView_publish).performClick();
        write("铜灯会说话真有意思");
        idleUntil(() -> texts(root).contains("铜灯会说话真有意思"));
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("旧灯铺这一章写得真好", "铜灯会说话真有意思")));

        View row = CommunityServer.withText(root, "旧灯铺这一章写得真好");
        // Climbs from the matching text up to its comment row, because the row, not the text,
        // carries the click that opens the thread.
        while (row.getId() != R.id.item_parent_for_chapter_comment_item) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent thread = shadowOf(page).getNextStartedActivity();
        assertEquals(ChapterSingleCommentInfoActivity.class.getName(), thread.getComponent().getClassName());
    }

    @Test
    public void aChaptersCommentsAreListedAgainAfterTheScreenIsRecreated() throws Exception {
        // Posts a comment as a separate reader, so the list has content before the screen opens.
        server.call("community/chapter_comment?item_type=book&item_id=" + BOOK + "&chapter_id=" + CHAPTER
                + "&content=%E6%97%A7%E7%81%AF%E9%93%BA", server.newReader("other-reader"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterCommentInfoActivity.class)
                .putExtra("type", "0").putExtra("chapterName", "第一章 旧灯铺").putExtra("chapterId", CHAPTER).putExtra("bookId", BOOK);
        ActivityController<ChapterCommentInfoActivity> controller = Robolectric.buildActivity(ChapterCommentInfoActivity.class, intent).setup();
        idleUntil(() -> texts(controller.get().getWindow().getDecorView()).contains("旧灯铺"));

        // As after a configuration change: the pager takes back the fragments the system restored.
        controller.recreate();
        // The decor view is taken from the controller again, because recreate puts a new activity
        // instance in place.
        View root = controller.get().getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("旧灯铺"));

        assertTrue(texts(root).toString(), texts(root).contains("旧灯铺"));
    }

    @Test
    public void aCommentsThreadIsStarredAnsweredReportedAndShared() throws Exception {
        // The data.id of the JSON reply is the new comment's id, which the thread screen takes as
        // its comment_id extra.
        String id = server.call("community/chapter_comment?item_type=book&item_id=" + BOOK + "&chapter_id=" + CHAPTER
                + "&content=%E6%97%A7%E7%81%AF%E9%93%BA%E8%BF%99%E4%B8%80%E7%AB%A0%E5%86%99%E5%BE%97%E7%9C%9F%E5%A5%BD",
                server.newReader("other-reader")).getAsJsonObject("data").get("id").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterSingleCommentInfoActivity.class).putExtra("comment_id", id);
        ChapterSingleCommentInfoActivity thread = Robolectric.buildActivity(ChapterSingleCommentInfoActivity.class, intent).setup().get();
        View root = thread.getWindow().getDecorView();
        TextView stars = thread.findViewById(R.id.comment_info_star);
        idleUntil(() -> texts(root).contains("旧灯铺这一章写得真好"));

        stars.performClick();
        // The wait ends when the star count shown becomes 1.
        idleUntil(() -> "1".equals(stars.getText().toString()));
        assertEquals("1", stars.getText().toString());

        thread.findViewById(R.id.comment_info_reply_layout).performClick();
        write("同感，铜灯太可爱了");
        idleUntil(() -> texts(root).contains("同感，铜灯太可爱了"));
        // Replying also updates the reply count line.
        assertTrue(texts(root).contains("共1条回复"));

        // This view opens the report dialog, not a reply box; one of the dialog's choices is
        // clicked and the success toast is awaited.
        thread.findViewById(R.id.comment_info_reply).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(report), report instanceof ReportDialog);
        ((TextView) report.findViewById(R.id.report_dialog_ad)).performClick();
        idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        thread.findViewById(R.id.comment_info_share).performClick();
        Intent share = shadowOf(thread).getNextStartedActivity();
        assertEquals(CommentShareActivity.class.getName(), share.getComponent().getClassName());
        // Built from the very intent that sharing started, so the card gets the same extras.
        CommentShareActivity card = Robolectric.buildActivity(CommentShareActivity.class, share).setup().get();
        View container = card.findViewById(R.id.rl_share_container);
        idleUntil(() -> texts(container).contains("旧灯铺这一章写得真好"));
        // The card quotes the book title and chapter name as well as the comment text.
        assertTrue(texts(container).toString(), texts(container).contains("/引用 《山海灯火》第一章 旧灯铺"));
    }

    @Test
    public void aReplysLikeThatFailedIsTakenBackSoTheNextTapLikesIt() throws Exception {
        // The comment and its reply both come from another reader, so the like made here is on
        // someone else's reply.
        String other = server.newReader("other-reader");
        String id = server.call("community/chapter_comment?item_type=book&item_id=" + BOOK + "&chapter_id=" + CHAPTER
                + "&content=%E6%97%A7%E7%81%AF%E9%93%BA", other).getAsJsonObject("data").get("id").getAsString();
        server.call("community/chapter_comment_reply?comment_id=" + id + "&content=%E5%90%8C%E6%84%9F", other);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterSingleCommentInfoActivity.class).putExtra("comment_id", id);
        ChapterSingleCommentInfoActivity thread = Robolectric.buildActivity(ChapterSingleCommentInfoActivity.class, intent).setup().get();
        View root = thread.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("同感"));

        // The session has ended on the server, so the first like fails; the second, signed in again, goes through.
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
        likesOfReply(root).performClick();
        idleUntil(() -> "尚未登录".equals(ShadowToast.getTextOfLatestToast()));
        // Restoring server.token signs in again; the second tap must like, not unlike, so the
        // count reaching 1 shows the failed first like was not kept as done.
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken(server.token);
        likesOfReply(root).performClick();
        idleUntil(() -> "1".equals(likesOfReply(root).getText().toString()));

        assertEquals("1", likesOfReply(root).getText().toString());
    }

    /**
     * Climbs from the reply text to the RecyclerView's direct child, the reply row, and returns
     * that row's like count view; it is looked up fresh on each call because rows can be rebound.
     */
    private static TextView likesOfReply(View root) {
        View row = CommunityServer.withText(root, "同感");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.praise_tv);
    }
}
