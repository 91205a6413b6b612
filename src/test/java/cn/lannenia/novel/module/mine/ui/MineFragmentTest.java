/*
 * Tests the mine tab inside MainActivity against the API server. Each test signs in, clicks
 * tab_mine, idles the main looper, and finds the tab's fragment by tag 2. The first test renames
 * the user on the server and checks the name and rows the tab shows. The second follows help into
 * the web screen and its feedback link. The third drives the read-history adapter directly and
 * reuses a row before a shelf add has answered.
 */
package cn.lannenia.novel.module.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.MineServer;
import cn.lannenia.novel.module.mine.component.adapter.ReadHistoryAdapter;
import cn.lannenia.novel.module.setting.ui.SettingActivity;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;

/** The mine tab, as MainActivity shows it, shows the signed-in user as the server holds them, and leads to help and feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class MineFragmentTest {
    private MineServer server;

    @Before
    public void setUp() throws Exception {
        server = new MineServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTabShowsTheSignedInUserFromTheServer() throws Exception {
        String token = server.login("13800000000");
        // The new nickname goes out URL-encoded as a query value. It is set before signIn, so the
        // nick stored in the prefs is the updated one.
        server.call("auth/user/info/modify?nickname=" + java.net.URLEncoder.encode("晚风", "UTF-8"), token);
        server.signIn(token);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        // Waits until the new name shows among the page's texts, which the server's data fills in.
        MineServer.idleUntil(() -> MineServer.texts(page).contains("晚风"));

        List<String> shown = MineServer.texts(page);
        assertTrue(shown.toString(), shown.contains("晚风"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.mine_logged_in_name_layout).getVisibility());
        // The device-login row stays hidden for this phone-signed user.
        assertEquals(View.GONE, page.findViewById(R.id.ll_device_login).getVisibility());
        // The phone is bound, so the bind-phone entry is gone.
        assertEquals(View.GONE, page.findViewById(R.id.ll_bind_phone).getVisibility());
        // The rows take room on screen and lead on: settings opens the settings screen.
        View settings = page.findViewById(R.id.rl_settings);
        // A height above zero shows the settings row was laid out, not merely present in the
        // layout.
        assertTrue(settings.getHeight() > 0 && shown.contains("设置"));
        settings.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpOpensTheHelpPageWhoseMyFeedbackOpensTheFeedbackRecord() throws Exception {
        server.signIn(server.login("13800000001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.rl_help).performClick();
        // Help starts a web view screen, which is built here from the started intent.
        WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        TextView feedback = help.findViewById(R.id.tv_top_right);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals("我的反馈", feedback.getText().toString());
        feedback.performClick();
        Intent record = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), record.getComponent().getClassName());
        // Only the path of the webUrl extra is compared, so its host and query are free to vary.
        assertEquals("/static/feedbackRecord", Uri.parse(record.getStringExtra("webUrl")).getPath());
    }

    @Test
    public void aReadHistoryRowReusedBeforeItsShelfAddAnswersKeepsShowingItsNewBook() throws Exception {
        server.signIn(server.login("13800000002"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ReadHistoryBeans is an inner class, so each bean is created through its own outer
        // ReadHistoryBean.
        ReadHistoryBean.ReadHistoryBeans added = new ReadHistoryBean().new ReadHistoryBeans();
        added.book_id = "10002";
        added.item_kind = "book";
        added.display_name = "青梧记";
        ReadHistoryBean.ReadHistoryBeans other = new ReadHistoryBean().new ReadHistoryBeans();
        other.book_id = "10003";
        other.item_kind = "book";
        other.display_name = "第七层楼梯";
        // The adapter is driven through getView directly; the FrameLayout serves only as the
        // parent for inflating rows.
        ReadHistoryAdapter adapter = new ReadHistoryAdapter(main, new ArrayList<>(List.of(added, other)));
        FrameLayout list = new FrameLayout(main);
        View row = adapter.getView(0, null, list);
        // The click sends a shelf add for the first book to the server.
        row.findViewById(R.id.join_book_shelf).performClick();
        // The list scrolls and the row now shows the other book before the server answers.
        adapter.getView(1, row, list);
        // The answer must still mark the bean whose button was clicked as in the shelf, although
        // its row now shows another book.
        MineServer.idleUntil(() -> added.in_shelf);

        assertTrue(added.in_shelf);
        // The reused row must keep the second book's name and not be redrawn for the first book
        // when the answer comes.
        assertEquals("第七层楼梯", ((TextView) row.findViewById(R.id.book_name)).getText().toString());
    }
}
