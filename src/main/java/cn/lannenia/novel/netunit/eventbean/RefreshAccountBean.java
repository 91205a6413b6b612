/*
 * Marker class with only an empty constructor; the type itself is the signal.
 */
package cn.lannenia.novel.netunit.eventbean;

public class RefreshAccountBean {
    public RefreshAccountBean() {
    }
}
