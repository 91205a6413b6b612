package cn.lannenia.novel.basecomponent.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Constants;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

import java.util.ArrayList;

/**
 * Horizontally scrolling tab strip bound to a ViewPager.
 */
public class TabPageIndicator extends HorizontalScrollView implements IndicatorPageListener {

    /**
     * Static, so changing it alters the default selected colour of every indicator.
     */
    public static int selectedColor = Color.rgb(27, 163, 179);
    /**
     * Read when tabs are built, so a change applies only at the next populateTabs.
     */
    public static int dotColor = Color.rgb(255, 51, 34);// red
    /**
     * Title text used when no title is provided by the adapter.
     */
    private static final CharSequence emptyTitle = "";
    /**
     * At most one pending scroll. It is re-posted on attach and removed on detach.
     */
    Runnable scrollRunnable;
    ViewPager viewPager;
    OnTabClickListener tabListener;

    /**
     * Callbacks for clicks on the tabs.
     */
    public interface OnTabClickListener {
        /**
         * Callback when the selected tab has been reselected.
         *
         * @param position Position of the current center item.
         */
        void onTabReselected(int position);

        void onTabSelected(int position);


    }

    /**
     * Holds one FrameLayout per tab. Index i matches tabTexts, underlines and dotViews at i.
     */
    private final TabContainerLayout tabContainer;
    /**
     * 是否使用 wrapUnderline 是下划线显示跟着文本大小
     * 颜色
     * 高度
     * 宽度
     * 是否粗体
     * 文本大小
     */
    private boolean wrapUnderline = false;
    private boolean hasUnselectedColors;
    private boolean hasSelectedColors;
    private int unselectedTextColor;
    private int unselectedBgColor;

    private int selectedTextColor;
    private int selectedBackground;
    /**
     * underlineMargin and underlineHeight are dp. underlineWidth is used directly as a pixel
     * width. tabTextSize -1 skips setting the size.
     */
    private int underlineMargin = 2;
    private int underlineHeight = 2;
    private int underlineWidth = 0;
    private int tabTextSize = 18;
    private boolean boldText = false;
    private int selectedTextSize = 22;

    private int maxTabWidth;
    private boolean equalTabsEnabled = true;
    private boolean indicatorVisible = true;
    private int indicatorGravity;
    private int currentPage;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final View.OnClickListener clickHandler = new TabClickHandler(this);

    private ArrayList<CustomCircleView> dotViews = new ArrayList();

    private ArrayList<TabTextView> tabTexts = new ArrayList<>();

    private ArrayList<ImageView> underlines = new ArrayList<>();



    /**
     * Style setters are read in addTab and selectTab, so they take effect at the next populateTabs
     * or selection.
     */
    public void setWrapUnderline(boolean wrapUnderline) {
        this.wrapUnderline = wrapUnderline;
    }

    public void setTabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
    }

    public void setBoldText(boolean boldText) {
        this.boldText = boldText;
    }

    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    public void setUnselectedColors(int textColor, int bgColor) {
        hasUnselectedColors = true;
        this.unselectedTextColor = textColor;
        this.unselectedBgColor = bgColor;
    }

    public void setSelectedColors(int textColor, int bgColor) {
        hasSelectedColors = true;
        this.selectedTextColor = textColor;
        this.selectedBackground = bgColor;
    }

    public void setUnderlineMargin(int underlineMargin) {
        this.underlineMargin = underlineMargin;
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
    }

    public void setUnderlineWidth(int underlineWidth) {
        this.underlineWidth = underlineWidth;
    }

    /**
     * Setters in another form: colours are (unselected, selected), heights and paddings are
     * pixels, gravity 0 puts the underline under the text and any other value over it.
     */
    public void setTabsExpanded(boolean tabsExpanded) {
        this.equalTabsEnabled = tabsExpanded;
    }

    public void setIndicatorVisible(boolean indicatorVisible) {
        this.indicatorVisible = indicatorVisible;
    }

    public void setTextColors(int unselectedColor, int selectedColor) {
        setUnselectedColors(unselectedColor, hasUnselectedColors ? unselectedBgColor : getResources().getColor(R.color.white));
        setSelectedColors(selectedColor, hasSelectedColors ? selectedBackground : TabPageIndicator.selectedColor);
    }

    public void setIndicatorColors(int unselectedColor, int selectedColor) {
        setUnselectedColors(hasUnselectedColors ? unselectedTextColor : getResources().getColor(R.color.gray_new4), unselectedColor);
        setSelectedColors(hasSelectedColors ? selectedTextColor : TabPageIndicator.selectedColor, selectedColor);
    }

    public void setTextSize(int textSize) {
        setTabTextSize(textSize);
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        setUnderlineHeight(Math.round(indicatorHeight / getResources().getDisplayMetrics().density));
    }

    public void setIndicatorPadding(int indicatorPadding) {
        setUnderlineMargin(Math.round(indicatorPadding / getResources().getDisplayMetrics().density));
    }

    public void setCurrentItem(int position) {
        setCurrentTab(position);
    }

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    private Context context;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        tabContainer = new TabContainerLayout(context, R.attr.vpiTabPageIndicatorStyle);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabListener = listener;
    }

    /**
     * A simpler page listener: the page selected, and the page being scrolled.
     */
    public interface PageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position);
    }

    public void setOnPageChangeListener(final PageChangeListener listener) {
        pageChangeListener = listener == null ? null : new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position);
            }
        };
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width makes the scroll view fill the viewport, so weighted equal tabs can
        // stretch.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        final int childCount = tabContainer.getChildCount();
        // Per-tab cap: 40% of the width for more than two tabs, half for two. At 1080 px that is
        // 432 or 540. A single tab or an unbounded width gives -1, meaning no cap.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // A new width can move tab positions, so the current tab is scrolled to again.
        if (lockedExpanded && oldWidth != newWidth) {
            // Reselect the current tab if we're at a new (scrollable) size.
            setCurrentTab(currentPage);
        }
    }

    /**
     * Posted so the scroll runs after layout. A pending scroll is dropped so only the latest
     * target applies.
     */
    private void scheduleScrollTo(final int position) {
        // scroll to the current tab
        final View tabView = tabContainer.getChildAt(position);
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new ScrollRunnable(this, tabView);
        post(scrollRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Each tab is a FrameLayout layering text, underline and a hidden dot.
     */
    private void addTab(final int index, final CharSequence text, final int iconResId) {


        // 这里添加一个frameLayout ，用再设置下划线
        FrameLayout frameLayout = new FrameLayout(getContext());

        final TabTextView tabView = new TabTextView(getContext());
        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(clickHandler);
        tabView.setGravity(Gravity.CENTER);
        tabView.setText(text);
        tabView.getPaint().setFakeBoldText(boldText);
        if (tabTextSize != -1) {
            tabView.setTextSize(tabTextSize);
        }
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        if (equalTabsEnabled) {
            frameLayout.addView(tabView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Non-equal tabs get a minimum width of (screen width − 48dp)/6. At 1080 px and
            // density 3 that is (1080−144)/6 = 156 px.
            tabView.setMinWidth((Constants.screenWidth - ToastUtils.dpToPx(context, 48.0f)) / 6);
            frameLayout.addView(tabView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // 创建画下划线的View
        ImageView imageView = new ImageView(getContext());

        // 这里设置下划线的高度
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ToastUtils.dpToPx(getContext(), (float) underlineHeight));

        if (wrapUnderline) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            // 设置下划线底部间距
            layoutParams.bottomMargin = ToastUtils.dpToPx(getContext(), (float) underlineMargin);

            // 添加的宽度等于文本的宽度+7dp

            layoutParams.width = (int) tabView.getPaint().measureText(text.toString()) + ToastUtils.dpToPx(getContext(), 7.0f);
        } else {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = ToastUtils.dpToPx(getContext(), (float) underlineMargin);
            tabView.getPaint();
            // The default underlineWidth of 0 gives a zero-width underline unless
            // setUnderlineWidth was called.
            layoutParams.width = underlineWidth;
        }

        if (indicatorGravity != 0) {
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        imageView.setVisibility(indicatorVisible ? View.VISIBLE : View.GONE);
        frameLayout.addView(imageView, layoutParams);

        CustomCircleView customCircleView = new CustomCircleView(getContext());
        customCircleView.setColor(dotColor);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ToastUtils.dpToPx(getContext(), 6.0f), ToastUtils.dpToPx(getContext(), 6.0f));
        // The dot sits half the text width plus 3.5dp right of centre. A 100 px text at density 3
        // gives 50 + 21/2 = 60 px.
        int left = (int) tabView.getPaint().measureText(text.toString()) / 2 + ToastUtils.dpToPx(getContext(), 7.0f) / 2;
        params.setMargins(left, ToastUtils.dpToPx(context, 8.0f), 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        // Dots start hidden. dotViews index matches tab index.
        customCircleView.setVisibility(View.GONE);
        frameLayout.addView(customCircleView, params);
        dotViews.add(customCircleView);

        if (equalTabsEnabled) {

            // Zero width with weight 1 shares the container width evenly.
            tabContainer.addView(frameLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            tabContainer.addView(frameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tabTexts.add(tabView);
        underlines.add(imageView);


    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab is updated before the forwarded callback runs.
        setCurrentTab(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setViewPager(ViewPager view) {
        // Rebinding the same pager is a no-op. A pager without an adapter throws before any state
        // changes.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        // This replaces any page change listener already set on the pager.
        view.setOnPageChangeListener(this);
        populateTabs();
    }

    /**
     * The parallel lists are cleared together so their indices stay aligned. currentPage is
     * clamped: count 3 and page 5 give 2, and count 0 gives 0.
     */
    public void populateTabs() {
        tabContainer.removeAllViews();
        tabTexts.clear();
        dotViews.clear();
        underlines.clear();
        final PagerAdapter adapter = viewPager.getAdapter();
        final IconProvider iconProvider = adapter instanceof IconProvider ? (IconProvider) adapter : null;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = emptyTitle;
            }
            int iconResId = 0;
            if (iconProvider != null) {
                iconResId = iconProvider.getIconResId(i);
            }
            addTab(i, title, iconResId);
        }
        if (currentPage >= count) {
            currentPage = Math.max(count - 1, 0);
        }
        setCurrentTab(currentPage);
        requestLayout();
    }

    public void selectTab(final int position, boolean isscroll) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        this.currentPage = position;
        // If the item changes, the pager calls onPageSelected, which re-enters here with the same
        // position. The pager does not report again, so this stops after one extra pass.
        viewPager.setCurrentItem(position, isscroll);


        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabContainer.getChildAt(i);
            boolean isSelected = i == position;
            child.setSelected(isSelected);
            if (isSelected) {
                scheduleScrollTo(position);
                // Without setSelectedColors the static selectedColor is used for both text and
                // underline. Unselected tabs default to gray_new4 text and a white underline.
                if (!hasSelectedColors) {
                    tabTexts.get(i).setTextColor(TabPageIndicator.selectedColor);
                    underlines.get(i).setBackgroundColor(TabPageIndicator.selectedColor);
                } else {
                    tabTexts.get(i).setTextColor(selectedTextColor);
                    underlines.get(i).setBackgroundColor(selectedBackground);
                }
                // The size switches between selectedTextSize and tabTextSize, for example 22 and
                // 18.
                tabTexts.get(i).setTextSize(selectedTextSize);
            } else {
                if (!hasUnselectedColors) {
                    tabTexts.get(i).setTextColor(getResources().getColor(R.color.gray_new4));
                    underlines.get(i).setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    tabTexts.get(i).setTextColor(unselectedTextColor);
                    underlines.get(i).setBackgroundColor(unselectedBgColor);
                }
                if (tabTextSize != -1) {
                    tabTexts.get(i).setTextSize(tabTextSize);
                }
            }
        }
    }

    public void setCurrentTab(int position) {
        selectTab(position, true);
    }


    /**
     * index is the adapter position assigned in addTab.
     */
    class TabTextView extends AppCompatTextView {

        private int index;

        public TabTextView(Context context) {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Measures once, then measures again at exactly maxTabWidth only if wider. maxTabWidth
            // ≤ 0 means no cap.
            if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        public int getIndex() {
            return index;
        }

    }
}
