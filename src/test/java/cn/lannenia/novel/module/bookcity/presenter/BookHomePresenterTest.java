/*
 * Drives BookHomePresenter against an ApiTestServer through a hand-written BookHomeView that
 * records which callback fired and, for showMoreBookHome, flattens the rows into strings through
 * describe. Each load clears state, starts initData for a conf type and waits until some callback
 * has fired. The tests cover the sections of the selected channel, the cached home served again
 * once the server is stopped, and a cached home whose rank module has no books.
 */
package cn.lannenia.novel.module.bookcity.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.etouch.cache.CacheManager;
import cn.lannenia.novel.module.ApiTestServer;
import cn.lannenia.novel.module.bookcity.model.bean.BookhomeMultiBean;
import cn.lannenia.novel.module.bookcity.view.BookHomeView;
import cn.lannenia.novel.netunit.bean.BookHomeData;
import cn.lannenia.novel.netunit.bean.BookHomeElementsBean;
import cn.lannenia.novel.netunit.bean.BookHomeModules;
import cn.lannenia.novel.netunit.bean.BookHomeSubElements;

/** The book home tab shows the sections of the channel the server's book_home marks selected. */
@RunWith(RobolectricTestRunner.class)
public class BookHomePresenterTest {
    private ApiTestServer server;
    /**
     * Only showMoreBookHome fills this, because showBookHome sets state without recording rows;
     * every assertion on rows therefore needs the presenter to deliver them through
     * showMoreBookHome.
     */
    private List<String> shown;
    /**
     * Name of the last view callback to fire; null means the presenter has not answered since load
     * cleared it.
     */
    private String state;

    /**
     * The callbacks that end a load each set state, and showLoading, dismissLoading and
     * showDefaultMessage do nothing, so only a final outcome can end the wait in load.
     */
    private final BookHomeView view = new BookHomeView() {
        @Override
        public void finishLoading() {
            state = "finishLoading";
        }

        @Override
        public void showBookHome(ArrayList<BookhomeMultiBean> rows) {
            state = "rows";
        }

        @Override
        public void showMoreBookHome(ArrayList<BookhomeMultiBean> rows) {
            shown = describe(rows);
            state = "rows";
        }

        @Override
        public void showError() {
            state = "error";
        }

        @Override
        public void showMessage(String message) {
            state = "message";
        }

        @Override
        public void showDefaultMessage() {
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
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theSelectedChannelsSectionsAreShown() throws Exception {
        load("girl");
        assertEquals("rows", state);
        // Each section opens with a "# " header row; the rank section also has a head row and
        // numbered books, followed by the audio and finished sections.
        assertEquals(Arrays.asList("# 精选好书", "青梧记", "第七层楼梯", "# 热读榜", "rank head", "1 青梧记", "2 第七层楼梯",
                "# 有声故事", "青梧记（有声版）", "# 完本好书", "第七层楼梯"), shown);
    }

    @Test
    public void withTheServerGoneTheLastHomeIsShownFromTheCache() throws Exception {
        load("boy");
        List<String> first = shown;
        assertEquals("# 精选好书", first.get(1));
        // Stopping the inner server leaves only what the first boy load stored, so the second load
        // must repeat the first rows exactly.
        server.server.stop();
        shown = null;
        load("boy");
        assertEquals("rows", state);
        assertEquals(first, shown);

        // Without a cached home there is nothing to show.
        load("nochannel");
        assertEquals("finishLoading", state);
    }

    @Test
    public void aRankingWithoutBooksKeepsTheLaterSections() throws Exception {
        BookHomeModules rank = new BookHomeModules();
        rank.type = "RANK";
        rank.title = "热读榜";
        BookHomeModules picks = new BookHomeModules();
        picks.type = "H4_S2";
        picks.title = "精选好书";
        BookHomeElementsBean book = new BookHomeElementsBean();
        book.item_name = "青梧记";
        picks.elements.add(book);
        BookHomeData home = new BookHomeData();
        home.modules.add(rank);
        home.modules.add(picks);
        // Seeding the cache under the conf type and stopping the server makes the load read this
        // home, which has a RANK module with no elements ahead of a picks module with one book.
        // The expected rows hold only the picks section, so the empty ranking is dropped without
        // cutting off the section that follows it.
        CacheManager.getInstance().put("emptyrank", home);
        server.server.stop();
        load("emptyrank");
        assertEquals(Arrays.asList("# 精选好书", "青梧记"), shown);
    }

    private void load(String confType) throws InterruptedException {
        // Cleared first so that the wait below ends only on a callback from this load, not on one
        // left over from an earlier load in the same test.
        state = null;
        new BookHomePresenter(view).initData(confType);
        ApiTestServer.idleUntil(() -> state != null);
        // Turns a presenter that never called the view into a failure with a message, instead of a
        // null state showing up in later assertions.
        assertNotNull("the book home got no answer", state);
    }

    /**
     * Turns rows into comparable strings: a header becomes "# " plus its text, a sub element
     * becomes its rank and name (rank 1, 青梧记 gives "1 青梧记"), a plain element becomes its name, the
     * rank head row becomes "rank head", and any other row becomes "banner".
     */
    private static List<String> describe(List<BookhomeMultiBean> rows) {
        List<String> out = new ArrayList<>();
        for (BookhomeMultiBean row : rows) {
            if (row.isHeader) {
                out.add("# " + row.header);
            } else if (row.getObject() instanceof BookHomeSubElements) {
                BookHomeSubElements book = (BookHomeSubElements) row.getObject();
                out.add(book.rank + " " + book.item_name);
            } else if (row.getObject() instanceof BookHomeElementsBean) {
                out.add(((BookHomeElementsBean) row.getObject()).item_name);
            } else if (row.getItemType() == BookhomeMultiBean.TYPE_RANK_HEAD) {
                out.add("rank head");
            } else {
                out.add("banner");
            }
        }
        return out;
    }
}
