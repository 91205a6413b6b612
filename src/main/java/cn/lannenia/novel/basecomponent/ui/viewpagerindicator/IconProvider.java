package cn.lannenia.novel.basecomponent.ui.viewpagerindicator;

/**
 * Provides icons for the TabPageIndicator's tabs.
 */
public interface IconProvider {

    /**
     * Get the icon resource id for the tab located at the position given.
     *
     * @param index The current position of the page.
     * @return The icon resource id.
     */
    int getIconResId(int index);

}
