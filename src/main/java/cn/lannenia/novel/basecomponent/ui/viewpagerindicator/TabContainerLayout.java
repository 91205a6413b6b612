package cn.lannenia.novel.basecomponent.ui.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The horizontal row that holds the tab views, styled by the given theme attribute.
 */
class TabContainerLayout extends LinearLayout {

    TabContainerLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
        setOrientation(HORIZONTAL);
    }
}
