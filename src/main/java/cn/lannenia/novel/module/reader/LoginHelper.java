/*
 * Both checks delegate to LoginChecker.isLoggedIn, so every answer comes from the stored auth
 * token.
 */
package cn.lannenia.novel.module.reader;

/**
 * 登录状态检查的另一个入口，同 LoginChecker。
 */
public class LoginHelper {

    public static boolean isLoggedIn() {
        return LoginChecker.isLoggedIn();
    }

    public static boolean checkLogin() {
        return LoginChecker.isLoggedIn();
    }
}
