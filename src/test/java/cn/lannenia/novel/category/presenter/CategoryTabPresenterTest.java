/*
 * Fetches the classify data through CategoryTabPresenter from ApiTestServer and records the
 * channels and starting index the tab view gets. It then passes one of those channels to
 * ChannelClassifyPresenter, whose fake ChannelView appends each category name, or "hot " plus the
 * group title for a hot group. The second step needs no server call. It runs on the channel object
 * returned by the first request, so its result is checked straight away.
 */
package cn.lannenia.novel.category.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
import cn.lannenia.novel.category.model.CategoryTabResponse;
import cn.lannenia.novel.category.view.CategoryChannelView;
import cn.lannenia.novel.category.view.ChannelView;

import com.lannenia.baselib.util.AppContextHolder;

/** The classify tab: the server's channels become tabs, and each tab lists that channel's categories. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryTabPresenterTest {
    private ApiTestServer server;
    private ArrayList<CategoryTabResponse.CategoryChannel> channels;
    /**
     * -1 until showChannels runs, so the check that 0 is selected shows the first tab was chosen.
     */
    private int selected = -1;
    /**
     * Collects names from every render call in order. Hot groups and category groups land in the
     * same list.
     */
    private final List<String> categories = new ArrayList<>();

    private final CategoryChannelView tabs = new CategoryChannelView() {
        @Override
        public void showChannels(ArrayList<CategoryTabResponse.CategoryChannel> it, int currentIndex) {
            channels = it;
            selected = currentIndex;
        }

        @Override
        public void showMessage(String message) {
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

    private final ChannelView list = new ChannelView() {
        @Override
        public void renderHotRecommend(CategoryTabResponse.CategoryModuleGroup group) {
            // The "hot " prefix keeps hot groups apart from category names. The expected list for
            // channel 1 has none.
            categories.add("hot " + group.title);
        }

        @Override
        public void renderCategoryRecommend(CategoryTabResponse.CategoryModuleGroup group) {
            // Adds every item of a category group in the order the group lists them.
            for (CategoryTabResponse.CategoryItem item : group.list) {
                categories.add(item.cate_name);
            }
        }

        @Override
        public void showMessage(String message) {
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
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachChannelTabListsTheServersCategoriesOfThatChannel() throws Exception {
        load();
        assertNotNull("the classify tab got no channels", channels);
        List<String> names = new ArrayList<>();
        for (CategoryTabResponse.CategoryChannel channel : channels) {
            names.add(channel.channel_name);
        }
        assertEquals(Arrays.asList("男生", "女生"), names);
        assertEquals(0, selected);

        // Index 1 is the second channel, 女生. This is checked with no waiting, because the module
        // data is already held by the channel fetched above.
        new ChannelClassifyPresenter(list).handleChannelModule(channels.get(1));
        assertEquals(Arrays.asList("古言", "悬疑"), categories);
    }

    private void load() throws InterruptedException {
        new CategoryTabPresenter(tabs).getCategoryData();
        // Polls up to 60 times at 50 ms, about 3 s, and stops as soon as showChannels has stored
        // the channels.
        for (int i = 0; i < 60 && channels == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
