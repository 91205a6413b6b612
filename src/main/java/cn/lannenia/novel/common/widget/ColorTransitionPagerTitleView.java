/*
 * Pager tab title that flips its text color at the halfway point of a swipe instead of blending
 * it: the indicator reports enter and leave fractions from 0 to 1, and changePoint 0.5 splits
 * them.
 */
package cn.lannenia.novel.common.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private float changePoint = 0.5f;
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }


    // 进入
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // For example, a tab entering at 0.4 stays in the normal color and switches to the
        // selected color once the fraction reaches 0.5.
        if(enterPercent>=changePoint){
            setTextColor(mSelectedColor);
        }else setTextColor(mNormalColor);
    }


    // 离开
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if(leavePercent>=changePoint){
            setTextColor(mNormalColor);
        }else setTextColor(mSelectedColor);
    }

    /**
     * Selection callbacks are empty, so color changes come only from onEnter and onLeave.
     */
    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onSelected(int index, int totalCount) {

    }
}
