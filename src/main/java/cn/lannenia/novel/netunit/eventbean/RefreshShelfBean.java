/*
 * Marker class with only an empty constructor, signalling a shelf refresh.
 */
package cn.lannenia.novel.netunit.eventbean;

public class RefreshShelfBean {

    public RefreshShelfBean() {
    }
}
