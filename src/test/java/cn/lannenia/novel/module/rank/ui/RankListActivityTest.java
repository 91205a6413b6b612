/*
 * Opens RankListActivity under Robolectric from an intent that carries a channel and a rank type,
 * then checks which tabs, rank page and book titles it shows. The screen is two nested ViewPagers:
 * the outer one holds a page per channel, and each channel page holds an inner pager of rank
 * pages, each with a RecyclerView of books. shown() walks both levels through page() and reads the
 * titles from the list adapter. It returns an empty list while either level is missing, so the
 * wait conditions can run before any data has arrived.
 */
package cn.lannenia.novel.module.rank.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
import cn.lannenia.novel.module.bookcity.CityScreens;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

/** The rank list opens on the channel and rank it is given; the channel tabs switch the books shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class RankListActivityTest {
    /**
     * Made fresh before each test and stopped after it, so no state carries over between the two
     * tests.
     */
    private CityScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new CityScreens();
    }

    @After
    public void tearDown() {
        screens.stop();
    }

    @Test
    public void itOpensOnTheGivenChannelAndRankAndTheTabsSwitchChannel() throws Exception {
        // As RankListActivity.start builds it, from a rank link: the girls' word-count rank.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class);
        // These extras are built as RankListActivity.start would build them.
        intent.putExtra("arg_channel", "girl");
        intent.putExtra("arg_rank_type", "words");
        // The rank pager is still expected at index 1 below, although the rank number is 0. This
        // matches "words" being the second of the two rank tabs.
        intent.putExtra("arg_rank_num", 0);
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
        // Titles arrive from a request, so the assertions wait until a girls'-channel title
        // appears.
        CityScreens.idleUntil(() -> shown(activity).contains("青梧记"));

        // The rank pager belongs to the current channel page, not to the activity.
        ViewPager rank = page(activity.findViewById(R.id.view_pager)).findViewById(R.id.rank_view_pager);
        assertEquals(Arrays.asList("热读榜", "字数榜"), CityScreens.texts(page(activity.findViewById(R.id.view_pager))
                .findViewById(R.id.sliding_tab)));
        // Index 1 is the second tab, "字数榜", which matches the requested rank type.
        assertEquals(1, rank.getCurrentItem());
        // Both the order and the contents are checked, not just membership.
        assertEquals(Arrays.asList("第七层楼梯", "青梧记"), shown(activity));
        // Opened from a link, the screen offers its way back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_img).getVisibility());

        // The channel tab is clicked by its label text, and then the test waits for the other
        // channel's list to load.
        CityScreens.click(activity.findViewById(R.id.magic_tab), "男生");
        CityScreens.idleUntil(() -> shown(activity).contains("山海灯火"));
        assertEquals(Arrays.asList("山海灯火", "城南小食堂"), shown(activity));
    }

    @Test
    public void aChannelWithNoRankFieldsShowsAnEmptyPager() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class);
        intent.putExtra("arg_channel", "girl");
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
        // The pager is only queried once a list is showing, because until then the channel
        // fragment may have no view.
        CityScreens.idleUntil(() -> !shown(activity).isEmpty());

        // As the presenter hands on a channel whose rank entry lists no fields.
        ViewPager channels = activity.findViewById(R.id.view_pager);
        RankTypeFragment type = (RankTypeFragment) ((FragmentStatePagerAdapter) channels.getAdapter()).getItem(channels.getCurrentItem());
        // An empty field list stands for a channel whose rank entry lists no fields, and it should
        // leave the inner pager with zero pages.
        type.showConditionFields(new ArrayList<>());
        assertEquals(0, ((ViewPager) type.getView().findViewById(R.id.rank_view_pager)).getAdapter().getCount());
    }

    /** The book titles of the rank list on show. */
    private static List<String> shown(RankListActivity activity) {
        View channel = page(activity.findViewById(R.id.view_pager));
        // A null channel page short-circuits, so findViewById is never called on null.
        View rank = channel == null ? null : page(channel.findViewById(R.id.rank_view_pager));
        if (rank == null) {
            return Collections.emptyList();
        }
        List<String> titles = new ArrayList<>();
        RecyclerView list = rank.findViewById(R.id.recycler_view);
        // Each item is cast to ShelfRecommentBeans, so the adapter must hold that type.
        for (Object book : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((ShelfRecommentBean.ShelfRecommentBeans) book).item_title);
        }
        return titles;
    }

    /** The view of the pager's current page. */
    private static View page(View pager) {
        // This returns null for a view that is not a ViewPager, or one without an adapter yet, and
        // shown() turns that into an empty list.
        if (!(pager instanceof ViewPager) || ((ViewPager) pager).getAdapter() == null) {
            return null;
        }
        ViewPager viewPager = (ViewPager) pager;
        Fragment current = ((FragmentStatePagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
        // The result can be null if the fragment's view has not been created.
        return current.getView();
    }
}
