/*
 * Declares display calls whose five default methods route events. No network and a failed login
 * call showLoadFailed, a received result calls routeLaunchIntent, a missing one calls
 * showSelectGender, and a failed splash ad calls showFirst.
 */
package cn.lannenia.novel.operate;

import cn.lannenia.novel.app.player.PlaybackListener;
import cn.lannenia.novel.netunit.bean.OperateBean;

/**
 * 运营位控制接口
 */

public interface OperateView extends PlaybackListener {

    void showOperate(OperateBean.OperateBeans operate);

    void showFirst();

    void showMiddle();

    void showLoadFailed();

    void routeLaunchIntent();

    void showSelectGender();

    default void showNoNetwork() { showLoadFailed(); }

    default void onLoginFailed() { showLoadFailed(); }

    default void onHasReceived() { routeLaunchIntent(); }

    default void onNotReceived() { showSelectGender(); }

    default void onSplashAdFailed() { showFirst(); }
}
