/*
 * Carries one flag telling whether the main navigation bar should be shown.
 */
package cn.lannenia.novel.netunit.eventbean;

public class MainShowNavigationBarBean {
    public boolean isShow;
}
