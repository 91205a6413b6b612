/*
 * Builds a tab strip from either TabItem objects or plain title strings. Callers configure it
 * through the fluent setters and the click listener, then call applyAdapter. TabAdapter reads the
 * navigator's fields each time the library asks it for a count, title view or indicator, so the
 * lists must be set before that point. Each tab is a badge container wrapping a ScaleTitleView,
 * with an optional remote icon as the badge. A short rounded red line marks the selected tab, and
 * tab clicks are only reported by position to the listener.
 */
package cn.lannenia.novel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.utils.ScreenUtils;

import com.lannenia.baselib.helper.glide.GlideRequestsHelper;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import java.util.List;

public class TabNavigator extends CommonNavigator {
    private List<TabItem> tabItems;
    private List<String> tabTitles;
    /**
     * Passed to TextView.setTextSize, so it is read in sp.
     */
    private int titleTextSize=20;
    private int selectedColor = Color.parseColor("#222222");
    private int normalColor = Color.parseColor("#B5B5B5");
    private int indicatorMode;
    public TabNavigator(Context context) {
        super(context);
        setScrollPivotX(0.6f);
        // Goes through the setter so that indicatorMode starts as MODE_EXACTLY, which draws the
        // line at the fixed width set in getIndicator.
        setIndicatorMode(LinePagerIndicator.MODE_EXACTLY);
    }
    public TabNavigator setTabItems(List<TabItem> tabItems) {
        this.tabItems = tabItems;
        return this;
    }

    public TabNavigator setTabTitles(List<String> tabTitles) {
        this.tabTitles = tabTitles;
        return this;
    }

    public void applyAdapter(){
        setAdapter(new TabAdapter());
    }

    /**
     * A strip that doesn't scroll shares its width equally among the tabs.
     */
    public void setScrollable(boolean scrollable) {
        setAdjustMode(!scrollable);
    }

    public TabNavigator setIndicatorMode(int indicatorMode) {
        this.indicatorMode = indicatorMode;
        return this;
    }


    public interface OnTabClickListener{
        void onTabClick(int position);
    }
    private OnTabClickListener onTabClickListener;

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public class TabAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // Titles win when both lists are set. At least one list must be non-null, because a
            // null tabItems here throws NullPointerException.
            return tabTitles==null?tabItems.size():tabTitles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            BadgePagerTitleView pagerTitleView = new BadgePagerTitleView(context);

            ScaleTitleView simplePagerTitleView = new ScaleTitleView(context);
            //自定义字体缩放
            simplePagerTitleView.setTextSize(titleTextSize);
            simplePagerTitleView.setNormalColor(normalColor);
            simplePagerTitleView.setSelectedColor(selectedColor);
            simplePagerTitleView.setSelectedTypeface(Typeface.DEFAULT_BOLD);
            pagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
            // A TabItem is used whenever one exists at this index, even when tabTitles is also
            // set. For example, four titles with two items give items for tabs 0 and 1 and plain
            // titles for tabs 2 and 3.
            if(tabItems!=null&&tabItems.size()>index){
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.tab_indicator_image, null);
                imageView.setVisibility(View.VISIBLE);
                // Places the badge against the title text's top right corner, offset by -13dp
                // horizontally and -3dp vertically.
                pagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT,(-UIUtil.dip2px(context,13))));
                pagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP,(-UIUtil.dip2px(context,3))));
                String icon=tabItems.get(index).icon;
                if(icon!=null){
                    // override requests the image at 28 × 13 dp, the badge size.
                    GlideRequestsHelper.getRequestManager(context).load(icon)
                            .override(ScreenUtils.dpToPx(28.0f), ScreenUtils.dpToPx(13.0f))
                            .into(imageView);
                    pagerTitleView.setBadgeView(imageView);
                }else {
                    // Without an icon the inflated view is never attached, so this tab shows no
                    // badge.
                    imageView.setVisibility(View.INVISIBLE);
                }
                simplePagerTitleView.setText(tabItems.get(index).getTabTitle());
                // Keeps the icon badge when the tab is selected instead of letting the badge view
                // clear it.
                pagerTitleView.setAutoCancelBadge(false);

            }else if(tabTitles!=null) {
                simplePagerTitleView.setText(tabTitles.get(index));
                // Title-only tabs carry no badge.
                pagerTitleView.setBadgeView(null);
            }

            // Each listener captures its own index. The navigator does not change pages itself, so
            // the caller has to act on the click.
            pagerTitleView.setOnClickListener(v->{
                if(onTabClickListener!=null)
                    onTabClickListener.onTabClick(index);
            });
            return pagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // indicatorMode is MODE_EXACTLY unless setIndicatorMode was called after construction.
            indicator.setMode(indicatorMode);
            //自定义指示器
            indicator.setLineHeight(UIUtil.dip2px(context, 3));
            indicator.setLineWidth(UIUtil.dip2px(context, 15));
            indicator.setRoundRadius(UIUtil.dip2px(context, 3));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setColors(new Integer[]{Color.parseColor("#fc5346")});
            // Unlike the other sizes, this offset is not converted from dp, so it is 5 raw pixels.
            indicator.setYOffset(5.0f);
            return indicator;
        }

    }
}
