/*
 * Tab title from the indicator library that keeps its color transition and also scales its text
 * between 75% and full size as a swipe progresses. While selected, it switches to an optional
 * typeface.
 */
package cn.lannenia.novel.common.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTitleView extends ColorTransitionPagerTitleView {

    private float minScale = 0.75f;

    public ScaleTitleView(Context context) {
        super(context);
    }

    // 进入
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale grows linearly from minScale to 1; for example, enterPercent 0.5 gives 0.75 + 0.25
        // × 0.5 = 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    // 离开
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter: leavePercent 0 keeps a scale of 1.0, and leavePercent 1 shrinks it to
        // 0.75.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }


    private Typeface selectedTypeface;
    public void setSelectedTypeface(Typeface selectedTypeface) {
        this.selectedTypeface = selectedTypeface;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Without a selected typeface the font is left alone in both directions; with one,
        // deselection falls back to Typeface.DEFAULT.
        if(selectedTypeface!=null){
            setTypeface(Typeface.DEFAULT);
        }

    }
    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if(selectedTypeface!=null){
            setTypeface(selectedTypeface);
        }
    }

}
