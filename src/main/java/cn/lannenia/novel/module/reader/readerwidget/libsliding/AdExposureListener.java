/*
 * A single method by which an ad view claims a touch event, by returning true.
 */
package cn.lannenia.novel.module.reader.readerwidget.libsliding;

import android.view.MotionEvent;

/**
 * 页面中的广告视图：触摸落在广告上时返回 true，翻页控件就把这次触摸留给广告。
 */
public interface AdExposureListener {
    boolean shouldHandleTouch(MotionEvent event);
}
