/*
 * Checks the personal page and its list screens against the API server. Tests create users with
 * shelf entries, posts and comments on the server, sign one user in, and open pages by uid through
 * open, which waits until the title name is filled. The texts shown are collected from the
 * window's decor view. They are checked for wording that differs between one's own page and
 * another's, and for what the server holds. The more links are followed into their list screens,
 * and the paragraph list is scrolled to load its second page.
 */
package cn.lannenia.novel.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.module.mine.MineServer;
import cn.lannenia.novel.netunit.eventbean.RefreshMemberBean;

/** A user's public page, opened by uid as the mine tab opens it: the name and shelf the server holds, worded for oneself or for another. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class PersonalCenterActivityTest {
    private MineServer server;

    @Before
    public void setUp() throws Exception {
        server = new MineServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PersonalCenterActivity open(String uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra("master_id", uid);
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.text_pc_nickname_title);
        // A non-empty nickname title is taken as the sign that the page has loaded.
        MineServer.idleUntil(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void ownPageAndAnothersShowTheirShelves() throws Exception {
        // Each of two users adds a different book to their shelf, and only the first user is
        // signed in.
        String mine = server.login("13900006666");
        server.call("auth/shelf/10002/add?item_kind=book", mine);
        String other = server.login("13900007777");
        server.call("auth/shelf/10003/add?item_kind=book", other);
        server.signIn(mine);

        PersonalCenterActivity own = open(server.info(mine).get("uid").getAsString());
        List<String> shown = MineServer.texts(own.getWindow().getDecorView());
        assertEquals(server.info(mine).get("nick_name").getAsString(),
                ((TextView) own.findViewById(R.id.text_pc_nickname)).getText().toString());
        assertTrue(shown.toString(), shown.contains("我的书架"));
        assertTrue(shown.toString(), shown.contains("城南小食堂"));
        // The own page must not show the text that the other user's shelf shows further down.
        assertTrue(shown.toString(), !shown.contains("青梧记"));

        PersonalCenterActivity others = open(server.info(other).get("uid").getAsString());
        shown = MineServer.texts(others.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("TA的书架"));
        assertTrue(shown.toString(), shown.contains("青梧记"));
        // The other user has only a shelf entry, and the invitation section is gone on their page.
        assertEquals(View.GONE, others.findViewById(R.id.linear_pc_invitation_section).getVisibility());
    }

    @Test
    public void aCommentersPageListsWhatTheyWroteAndEachMoreOpensItsList() throws Exception {
        String author = server.login("13900008888");
        server.call("auth/shelf/10002/add?item_kind=book", author);
        // One post, one chapter comment and one paragraph comment are written on book 10001. Their
        // contents are URL-encoded UTF-8 and are the texts that the asserts below look for.
        server.call("community/post_publish?item_type=book&item_id=10001&title=&content=%E7%81%AF%E8%BF%98%E4%BA%AE%E7%9D%80", author);
        server.call("community/chapter_comment?item_type=book&item_id=10001&chapter_id=100011&content=%E6%97%A7%E7%81%AF%E9%93%BA", author);
        server.call("community/paragraph_comment?item_id=10001&chapter_id=100011&offset_start=0&offset_end=12&content=%E9%93%9C%E7%81%AF", author);
        // A different user signs in, so the author's page is seen as someone else's page.
        server.signIn(server.login("13900009999"));

        // A comment's avatar opens its author's page by uid.
        PersonalCenterActivity page = open(server.info(author).get("uid").getAsString());
        List<String> shown = MineServer.texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("TA的书架", "城南小食堂", "TA的帖子", "灯还亮着",
                "TA的章评", "旧灯铺", "TA的段评", "铜灯")));

        // more and written are parallel: index i pairs a section's more link with the text its
        // list screen must show.
        int[] more = {R.id.relative_pc_more_bookshelf_section, R.id.relative_pc_more_invitation_section,
                R.id.relative_pc_more_chapter_section, R.id.relative_pc_more_paragraph_section};
        String[] written = {"城南小食堂", "灯还亮着", "旧灯铺", "铜灯"};
        for (int i = 0; i < more.length; i++) {
            page.findViewById(more[i]).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            // The started class is loaded by name and built from its intent, so one loop covers
            // all four list screens.
            Activity list = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            String text = written[i];
            // text is copied into a local that stays unchanged, so the lambda can use it.
            MineServer.idleUntil(() -> MineServer.texts(list.getWindow().getDecorView()).contains(text));
            assertTrue(next.getComponent().getClassName() + " " + MineServer.texts(list.getWindow().getDecorView()),
                    MineServer.texts(list.getWindow().getDecorView()).contains(text));
        }
    }

    @Test
    public void aMemberRefreshLeavesAnotherUsersNameInPlace() throws Exception {
        String other = server.login("13900005555");
        server.signIn(server.login("13900004444"));
        PersonalCenterActivity page = open(server.info(other).get("uid").getAsString());

        // The mine tab posts this after the viewer's own membership changes.
        EventBus.getDefault().post(new RefreshMemberBean());
        // After the posted refresh, the page still shows the other user's nickname and not the
        // viewer's.
        assertEquals(server.info(other).get("nick_name").getAsString(),
                ((TextView) page.findViewById(R.id.text_pc_nickname)).getText().toString());
    }

    @Test
    public void scrollingToTheEndOfTheParagraphListAddsItsNextPage() throws Exception {
        String author = server.login("13900003333");
        // The author writes 21 paragraph comments, one more than the 20 that page 1 holds.
        for (int i = 1; i <= 21; i++) {
            server.call("community/paragraph_comment?item_id=10001&chapter_id=100011&offset_start=0&offset_end=12&content=c" + i, author);
        }
        server.signIn(author);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalParagraphListActivity.class)
                .putExtra("userId", server.info(author).get("uid").getAsString());
        PersonalParagraphListActivity list = Robolectric.buildActivity(PersonalParagraphListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The adapter's data is counted, not the list's children, because the list only creates
        // rows for items on screen.
        IntSupplier shown = () -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size();
        MineServer.idleUntil(() -> shown.getAsInt() == 20);

        // Page 1 holds 20; scrolling to the footer asks for page 2.
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        // The 21st comment comes with page 2 once the scroll reaches the last item.
        MineServer.idleUntil(() -> shown.getAsInt() == 21);
        assertEquals(21, shown.getAsInt());
    }
}
