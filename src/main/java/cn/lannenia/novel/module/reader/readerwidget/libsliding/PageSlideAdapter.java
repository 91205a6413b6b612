/*
 * Supplies pages to BaseSlidingLayout and lets the adapter ask that layout to rebind. attach()
 * stores the layout, and until then the notify and reset methods touch no views. Subclasses hold
 * the page cursor, which the layout moves through nextPage() and prevPage(). resetPages() also
 * empties the shared TouchDispatcher, so listeners registered by the dropped views are no longer
 * consulted.
 */
package cn.lannenia.novel.module.reader.readerwidget.libsliding;

import android.view.View;

/**
 * 翻页控件的数据源：提供当前页、上一页、下一页的数据和视图，BaseSlidingLayout 在翻页后调用 nextPage/prevPage
 * 移动游标，再取 getCurrentPage 绑定视图。
 */
public abstract class PageSlideAdapter<T> {

    /**
     * 页面里的广告和链接向这里登记，BaseSlidingLayout 在处理手势时询问它们。
     */
    protected TouchDispatcher touchDispatcher = new TouchDispatcher();

    /**
     * Null until attach(); each refresh method checks it before calling the layout.
     */
    private BaseSlidingLayout slidingLayout;

    public abstract View getView(View convertView, T page);

    public abstract boolean hasNextPage();

    public abstract boolean hasPrevPage();

    public abstract T getCurrentPage();

    public abstract T getNextPage();

    public abstract T getPrevPage();

    protected abstract void nextPage();

    protected abstract void prevPage();

    void attach(BaseSlidingLayout layout) {
        slidingLayout = layout;
    }

    public TouchDispatcher getTouchDispatcher() {
        return touchDispatcher;
    }

    /**
     * 数据整体变化：重新取当前页并绑定，同时通知页面选中。
     */
    public void notifyDataSetChanged() {
        if (slidingLayout != null) {
            slidingLayout.reload(true);
        }
    }

    /**
     * 当前页重新绑定并重新选中（广告页、封面页等需要重新走一遍选中流程）。
     */
    public void refreshPages() {
        // Behaves the same as notifyDataSetChanged: a reload that also selects the page.
        notifyDataSetChanged();
    }

    /**
     * 只刷新当前页的内容（比如段评数变了），不触发页面选中。
     */
    public void notifyPageContentChanged() {
        if (slidingLayout != null) {
            slidingLayout.reload(false);
        }
    }

    /**
     * 丢弃已经创建的页面视图，重新创建并绑定当前页（不触发页面选中）。
     */
    public void resetPages() {
        touchDispatcher.clear();
        if (slidingLayout != null) {
            slidingLayout.dropViews();
            slidingLayout.reload(false);
        }
    }
}
