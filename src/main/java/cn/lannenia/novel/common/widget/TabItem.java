/*
 * Tab description handed to the tab layouts: a title plus an optional icon image string, with
 * selected and unselected icon resource ids exposed through CustomTabEntity.
 */
package cn.lannenia.novel.common.widget;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabItem implements CustomTabEntity {
    public String title;
    /**
     * Neither constructor sets the icon ids, so they stay 0 unless assigned through the public
     * fields.
     */
    public int selectedIcon;
    public int unSelectedIcon;
    /**
     * TabNavigator loads this string with Glide into a badge next to the title; null means no
     * badge.
     */
    public String icon;
    public TabItem(String title,String icon){
        this.title=title;
        this.icon=icon;
    }

    public TabItem(String title){
        this.title=title;
    }


    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
