/*
 * Opens the message centre the way the mine tab does and checks each tab against the messages the
 * server holds for a fixed user. openFromMineTab builds the main activity, switches to the mine
 * tab, clicks its message button, builds the started intent, and waits until both tabs have
 * loaded. texts finds a tab's fragment by its args_type argument and collects the text it shows.
 * The last test leaves the screen's lists aside and binds one adapter row to two messages in turn.
 */
package cn.lannenia.novel.module.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.module.bookcity.CityScreens;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.mine.MineServer;
import cn.lannenia.novel.module.mine.component.adapter.MessageCategoryAdapter;
import cn.lannenia.novel.netunit.bean.MessageChildBean;
import cn.lannenia.novel.netunit.bean.SubContentBean;

/** The message centre, opened from the mine tab, shows the notices and interactions the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class MessageActivityTest {
    private MineServer server;

    @Before
    public void setUp() throws Exception {
        server = new MineServer();
        // The user the server's data addresses its interaction message to.
        server.signIn(server.login("13800000000"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the message centre with the intent the mine tab's message button sends, and waits for both tabs to load. */
    private MessageActivity openFromMineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // Idling the main looper lets the tab click attach the mine fragment before that fragment
        // is looked up by tag 2.
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.ll_tab_service).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // Both tabs must have loaded: the notices tab shows the named title, and the interactions
        // tab shows at least one text.
        MineServer.idleUntil(() -> texts(activity, 1).contains("冬日书单上新") && texts(activity, 2).size() > 0);
        return activity;
    }

    /** The texts shown in the tab of this message type (1 notices, 2 interactions). */
    private static List<String> texts(MessageActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // getArguments is read without a null check, so every fragment in this activity must
            // carry arguments. A fragment whose view is not yet created is passed over.
            if (fragment.getArguments().getInt("args_type") == type && fragment.getView() != null) {
                return MineServer.texts(fragment.getView());
            }
        }
        // An empty list comes back while no matching tab has a view, so the wait above keeps
        // polling.
        return List.of();
    }

    @Test
    public void eachTabShowsItsMessagesFromTheServer() throws Exception {
        MessageActivity activity = openFromMineTab();

        List<String> notices = texts(activity, 1);
        assertTrue(notices.toString(), notices.containsAll(List.of("冬日书单上新", "六本暖心小说，本周免费读", "第七层楼梯已完结，快来读结局")));
        // The feedback reply belongs only to the interactions tab, and the check below makes the
        // same point the other way round.
        assertFalse(notices.toString(), notices.contains("感谢反馈，错字已改正"));
        List<String> interactions = texts(activity, 2);
        assertTrue(interactions.toString(), interactions.containsAll(List.of("感谢反馈，错字已改正", "反馈：青梧记第二章有错字")));
        assertFalse(interactions.toString(), interactions.contains("冬日书单上新"));
    }

    @Test
    public void aMessageTappedOpensTheBookItsLinkNames() throws Exception {
        MessageActivity activity = openFromMineTab();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("args_type") == 1) {
                // The click goes only to the row with this title inside the notices tab.
                CityScreens.click(fragment.getView(), "冬日书单上新");
            }
        }

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped message's link names book 10002, which reaches the details screen as the
        // bookid extra.
        assertEquals("10002", opened.getStringExtra("bookid"));
    }

    @Test
    public void aFeedbackRowReusedForOneWithoutSubContentShowsNoOldSubject() throws Exception {
        // Both messages have biz_type 4; only the first has a sub_content subject.
        MessageChildBean answered = new MessageChildBean();
        answered.biz_type = 4;
        answered.content = "感谢反馈，错字已改正";
        answered.sub_content = new SubContentBean();
        answered.sub_content.content = "反馈：青梧记第二章有错字";
        MessageChildBean plain = new MessageChildBean();
        plain.biz_type = 4;
        plain.content = "收到反馈";
        MessageActivity activity = openFromMineTab();
        // A new adapter over the two beans; the activity only supplies the context.
        MessageCategoryAdapter adapter = new MessageCategoryAdapter(activity, new ArrayList<>(List.of(answered, plain)));
        // One view holder of type 4 is bound first to position 0 and then to position 1, the way a
        // scrolled list reuses a row.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 4);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);

        // The subject text bound for position 0 must be cleared when position 1 has no
        // sub_content.
        assertEquals("", ((TextView) row.getView(R.id.tv_subject_title)).getText().toString());
    }
}
