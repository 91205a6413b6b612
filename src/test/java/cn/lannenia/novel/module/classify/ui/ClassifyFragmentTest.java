/*
 * Adds ClassifyFragment to a bare FragmentActivity and reads category names from the adapter data
 * of the categoryRv on the current ViewPager page. The test checks the first channel's categories,
 * then switches to the girl channel through the channel indicator. A tap on a category tile must
 * start ClassifyChannelActivity with the channel, the category id and the category name as extras.
 */
package cn.lannenia.novel.module.classify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.Config;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.category.model.CategoryTabResponse;
import cn.lannenia.novel.module.bookcity.CityScreens;

/** The classify tab: a channel's categories, and a category opens its book list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class ClassifyFragmentTest {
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
    public void aCategoryOfTheChosenChannelOpensItsBookList() throws Exception {
        // As the main screen adds it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassifyFragment fragment = new ClassifyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
        CityScreens.idleUntil(() -> categories(pager).contains("玄幻"));
        // The first page must list exactly these two categories, in this order.
        assertEquals(Arrays.asList("玄幻", "都市"), categories(pager));

        CityScreens.click(fragment.getView().findViewById(R.id.magic_indicator_channel), "女生");
        CityScreens.idleUntil(() -> categories(pager).contains("悬疑"));
        // The tiles are pictures of their category; the list's header comes first.
        RecyclerView list = page(pager).findViewById(R.id.categoryRv);
        // Adapter positions count the header row first, so a category sits at its data index plus
        // one; a category at data index 2 is at adapter position 3.
        list.findViewHolderForAdapterPosition(1 + categories(pager).indexOf("悬疑")).itemView.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the category opened nothing", opened);
        assertEquals(ClassifyChannelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("girl", opened.getStringExtra("arg_channel"));
        assertEquals("22", opened.getStringExtra("arg_category_id"));
        assertEquals("悬疑", opened.getStringExtra("arg_category_name"));
    }

    private static View page(ViewPager pager) {
        // Returns null while the pager has no adapter or no pages.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The categories the channel page on show lists. */
    private static List<String> categories(ViewPager pager) {
        View page = page(pager);
        // A missing page, list or adapter gives an empty list, so idleUntil keeps polling instead
        // of failing.
        RecyclerView list = page == null ? null : page.findViewById(R.id.categoryRv);
        if (list == null || list.getAdapter() == null) {
            return Collections.emptyList();
        }
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((CategoryTabResponse.CategoryItem) item).cate_name);
        }
        return names;
    }
}
