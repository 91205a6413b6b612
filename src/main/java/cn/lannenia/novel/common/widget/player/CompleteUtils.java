/*
 * Static helper with one method that takes a WPCompleteView.CompleteListener; the method body is
 * empty.
 */
package cn.lannenia.novel.common.widget.player;

public final  class CompleteUtils {

    public static void attachListener(WPCompleteView.CompleteListener completeListener) {
    }
}
