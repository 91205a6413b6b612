/*
 * Page controller contract: it takes an adapter, exposes populate, and answers whether a
 * MotionEvent is intercepted.
 */
package cn.lannenia.novel.module.reader;

import android.view.MotionEvent;

/**
 * 页面控制器
 */

public interface PagerController {
    /**
     * 设置适配器
     */
    void setAdapter(PagerAdapterBase adapter);

    void populate();

    boolean onInterceptTouch(MotionEvent event);
}
