package cn.lannenia.novel.common.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.e.c.e.b_2;

public class ColorTransitionPagerTitleView extends b_2 {

    private float changePoint = 0.5f;
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }


    // 进入
    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The color flips in one step at the 0.5 point instead of blending. Entering and leaving
        // use opposite colors at the same threshold.
        if(enterPercent>=changePoint){
            setTextColor(a_4);
        }else setTextColor(b);
    }


    // 离开
    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if(leavePercent>=changePoint){
            setTextColor(b);
        }else setTextColor(a_4);
    }

    @Override
    public void a(int index, int totalCount) {

    }

    @Override
    public void b(int index, int totalCount) {

    }
}
