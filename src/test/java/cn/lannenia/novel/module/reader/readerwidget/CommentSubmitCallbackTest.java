/*
 * Builds the objects around a paragraph comment by hand, with no server: a page for the book and
 * chapter, a long-press listener on that page, a comment button for one paragraph and the input
 * dialog. A server reply is then passed straight to onSuccess. The test reads the first comment
 * span the adapter holds and checks that it carries the reply's paragraph id and the page's book
 * and chapter.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadPage;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadingPosition;
import cn.lannenia.novel.netunit.bean.CommitParagraphResultBean;
import cn.lannenia.novel.netunit.bean.ParagraphCommitCountBean;

/** The reply to a comment posted on a paragraph of a page that splits its text around an ad. */
@RunWith(RobolectricTestRunner.class)
public class CommentSubmitCallbackTest {

    @Test
    public void theFirstCommentOnAParagraphIsStoredUnderThePagesBookAndChapter() {
        // Built but not set up: the activity is only needed as a context and a host for the
        // dialog.
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class).get();
        ReaderPageAdapter adapter = new ReaderPageAdapter(activity, null);
        ReadPage page = new ReadPage();
        page.bookId = "10001";
        page.chapter_id = "100011";
        ParagraphCommitCountBean.ParagraphCommitCountBeans paragraph = new ParagraphCommitCountBean.ParagraphCommitCountBeans();
        // Character offsets of the commented paragraph: from 16 up to 61.
        paragraph.offset_start = 16;
        paragraph.offset_end = 61;
        // The two one-element int arrays are passed as the constructor takes them; this test makes
        // no use of their values.
        TextLongClickListener press = new TextLongClickListener(adapter, new TextView(activity), new int[1], new int[1], page);
        CommentButtonClickListener button = new CommentButtonClickListener(press, null, "每盏不卖的灯", paragraph);

        CommitParagraphResultBean reply = new CommitParagraphResultBean();
        reply.data = reply.new CommitParagraphResultBeans();
        reply.data.result = true;
        // The paragraph id comes from the reply, not from the page, and is what the stored span
        // must carry.
        reply.data.paragraph_id = 7;
        new CommentSubmitCallback(new ParagraphCommentInputDialog(button, activity, "每盏不卖的灯")).onSuccess(reply);

        ReadingPosition position = adapter.getCommentSpans().get(0);
        assertEquals(7, position.paragraph_id);
        assertEquals("10001", position.bookId);
        assertEquals("100011", position.chapterId);
        // A paragraph's first comment gives a count of 1.
        assertEquals(1, position.counter_comment);
    }
}
