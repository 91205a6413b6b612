package cn.lannenia.novel.common.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.e.c.e.b_2;

/**
 * A plain tab title: the normal colour when not selected, the selected colour when selected.
 */
public class TabTitleView extends b_2 {

    public TabTitleView(Context context) {
        super(context);
    }

    public void setNormalColor(int color) {
        a(color);
    }

    public void setSelectedColor(int color) {
        b(color);
    }
}
