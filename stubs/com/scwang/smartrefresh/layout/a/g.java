// Stand-in for SmartRefreshLayout 1.x under its scrambled name (RefreshHeader): a pull-down header view and the
// callbacks SmartRefreshLayout makes to it.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

public interface g {

    /** getView */
    View a();

    /** getSpinnerStyle */
    c_2 b();

    /** onStartAnimator: the refresh starts */
    void a(j layout, int height, int extendHeight);

    /** onFinish: returns how long (ms) the finished header stays before it springs back */
    int a(j layout, boolean success);

    /** onStateChanged */
    void a(j layout, b_2 oldState, b_2 newState);

    /** setPrimaryColors */
    void a(int... colors);

    /** onInitialized */
    void a(i kernel, int height, int extendHeight);

    /** onMoving */
    void a(boolean isDragging, float percent, int offset, int height, int extendHeight);

    /** onReleased */
    void b(j layout, int height, int extendHeight);

    /** onHorizontalDrag */
    void a(float percentX, int offsetX, int offsetMax);

    /** isSupportHorizontalDrag */
    boolean c();
}
