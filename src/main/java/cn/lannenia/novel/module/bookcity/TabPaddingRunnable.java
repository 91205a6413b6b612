/*
 * Shrinks each TabLayout tab to the width of its text and puts the given padding on both sides as
 * margins. getChildAt(0) is taken as the strip that holds the tab views. Each tab's TextView is
 * read by reflection, first from a field named "textView", then from "mTextView".
 */
package cn.lannenia.novel.module.bookcity;

import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

final class TabPaddingRunnable implements Runnable {
    final TabLayout tabLayout;
    final int padding;

    TabPaddingRunnable(TabLayout tabLayout, int padding) {
        this.tabLayout = tabLayout;
        this.padding = padding;
    }

    @Override
    public void run() {
        try {
            //拿到tabLayout的mTabStrip属性
            LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                // If neither textView nor mTextView is found, the exception is printed and this
                // tab and all later ones keep their default layout.
                Field textViewField;
                try {
                    textViewField = tabView.getClass().getDeclaredField("textView");
                } catch (NoSuchFieldException e) {
                    textViewField = tabView.getClass().getDeclaredField("mTextView");
                }
                textViewField.setAccessible(true);
                TextView mTextView = (TextView) textViewField.get(tabView);
                // The tab's own padding is cleared so that its width comes only from the text
                // width set below.
                tabView.setPadding(0, 0, 0, 0);
                int width = mTextView.getWidth();
                // A width of 0 means the text has not been laid out yet. Measuring with
                // UNSPECIFIED gives its natural width instead.
                if (width == 0) {
                    mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    width = mTextView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                // The margins are in pixels. For example, padding 20 and a text 96 pixels wide
                // make the tab take 96 + 40 = 136 pixels in the strip.
                params.leftMargin = padding;
                params.rightMargin = padding;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
