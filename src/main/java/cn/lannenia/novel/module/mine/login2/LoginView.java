/*
 * Callback contract for a login screen, with intent extra keys, a reload hook, and login results
 * carrying either a bean or a message with an action code.
 */
package cn.lannenia.novel.module.mine.login2;

import cn.lannenia.novel.app.player.PlaybackListener;
import cn.lannenia.novel.netunit.bean.LoginBean;

public interface LoginView extends PlaybackListener {
    //用于标识是否是游客登录
    String EXTRA_FROM_VISITOR = "from_visitor";
    String EXTRA_TYPE = "type";

    void onReload();

    void onLoginSuccess(LoginBean.LoginBeans bean);
    void onLoginFailed(String msg, int action);

}
