/*
 * Adds a save-success callback to BaseView for the tag settings page.
 */
package cn.lannenia.novel.preference.view;

import cn.lannenia.novel.common.mvp.view.BaseView;

/**
 * 偏好标签设置页面
 */
public interface PreferenceSettingView extends BaseView {

    void onPreferenceSaved();
}
