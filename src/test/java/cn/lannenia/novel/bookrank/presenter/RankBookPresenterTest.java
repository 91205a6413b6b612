/*
 * Loads a rank list through RankBookPresenter against ApiTestServer, which starts the API server
 * and points the app at it. A fake RankBookView records the book titles it is given and a word for
 * its last call. load builds a fresh presenter for a channel and rank type, then waits until the
 * view reports something other than a cleared list. The second test stops the underlying server
 * between two loads to check the failure path.
 */
package cn.lannenia.novel.bookrank.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.lannenia.novel.module.ApiTestServer;
import cn.lannenia.novel.bookrank.view.RankBookView;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.lannenia.baselib.util.AppContextHolder;

/** The rank tab lists a channel's books in the order of the chosen rank. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankBookPresenterTest {
    private ApiTestServer server;
    /**
     * Stays null until the view is called. load resets it so each load waits for its own answer.
     */
    private String state;
    private List<String> books;

    private final RankBookView view = new RankBookView() {
        @Override
        public void showBooks(List<ShelfRecommentBean.ShelfRecommentBeans> list) {
            // A new list on every call, so a null list leaves books empty instead of keeping the
            // previous titles.
            books = new ArrayList<>();
            if (list != null) {
                for (ShelfRecommentBean.ShelfRecommentBeans book : list) {
                    books.add(book.item_title);
                }
            }
            // A null list marks "cleared", which load does not count as an answer.
            state = list == null ? "cleared" : "shown";
        }

        @Override
        public void appendBooks(List<ShelfRecommentBean.ShelfRecommentBeans> list) {
            state = "appended";
        }

        @Override
        public void showMessage(String message) {
            state = "message";
        }

        @Override
        public void showDefaultMessage() {
            state = "default message";
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void dismissLoading() {
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new ApiTestServer();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theChannelsBooksComeInRankOrder() throws Exception {
        load("girl", "hot");
        assertEquals("shown", state);
        assertEquals(Arrays.asList("青梧记", "第七层楼梯"), books);
    }

    @Test
    public void aFailedLoadClearsTheListAndSaysSo() throws Exception {
        load("boy", "hot");
        assertEquals(Arrays.asList("山海灯火", "城南小食堂"), books);
        // Stops only the inner server and keeps novel.api.base set, so the next request goes to a
        // closed port and fails.
        server.server.stop();
        load("boy", "hot");
        assertEquals("default message", state);
        // The empty list shows that showBooks was called again with nothing after the failure,
        // replacing the two earlier titles.
        assertEquals(new ArrayList<String>(), books);
    }

    private void load(String channel, String rankType) throws InterruptedException {
        state = null;
        RankBookPresenter presenter = new RankBookPresenter(view);
        presenter.attachKey(channel);
        presenter.getRankBookLis(rankType, true);
        // Waits past "cleared" so that a later call, such as the default message after a failed
        // load, is what gets recorded.
        ApiTestServer.idleUntil(() -> state != null && !"cleared".equals(state));
        // Fails only when the view was never called. A load that ends with a cleared list still
        // passes this check.
        assertNotNull("the rank list got no answer", state);
    }
}
