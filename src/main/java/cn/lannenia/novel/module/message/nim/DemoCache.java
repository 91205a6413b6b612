/*
 * Holds the logged-in account in a static field; it stays null until setAccount is called.
 */
package cn.lannenia.novel.module.message.nim;

/**
 * 云信当前登录账号的缓存
 */
public class DemoCache {

    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
