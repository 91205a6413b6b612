/*
 * Marker class with only an empty constructor, signalling a member refresh.
 */
package cn.lannenia.novel.netunit.eventbean;

public class RefreshMemberBean {

    public RefreshMemberBean() {
    }
}
