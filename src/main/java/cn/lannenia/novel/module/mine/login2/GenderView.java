/*
 * Declares string codes for two genders and an unknown value, index constants 0 and 1, and a hook
 * that shows the gender dialog.
 */
package cn.lannenia.novel.module.mine.login2;

import cn.lannenia.novel.app.player.PlaybackListener;

public interface GenderView extends PlaybackListener {

    String MALE = "M";
    String FEMALE = "W";
    String UNKNOWN = "";

    int MALE_POSITION = 0;
    int FEMALE_POSITION = 1;

    void showGenderDialog();
}
