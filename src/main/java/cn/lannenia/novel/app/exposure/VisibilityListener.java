package cn.lannenia.novel.app.exposure;

/**
 * Name: VisibilityListener<p>
 * Description: item内容区域是否半数以上可见<p>
 * <p>
 *
 * 原理:<p>
 * 先令整个item对用户可见，再判断是否显示一半内容。<p>
 */
public interface VisibilityListener {
    /**
     * position is the layout position; visible means more than half is shown.
     */
    void onVisibilityChanged(boolean visible, int position);
}
