/*
 * Callback receiving the horizontal and vertical scroll deltas, dx and dy.
 */
package cn.lannenia.novel.module.bookcity;

public interface ScrollPositionListener {
    void onScrolled(int dx, int dy);
}
