/*
 * Marker class with only an empty constructor, signalling a history refresh.
 */
package cn.lannenia.novel.netunit.eventbean;

public class RefreshHistoryBean {

    public RefreshHistoryBean() {
    }
}
