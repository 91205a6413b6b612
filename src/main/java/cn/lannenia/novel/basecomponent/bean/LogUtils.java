/*
 * Logging facade in which every public method passes a level and a tag (TAG by default) to print.
 * print has an empty body, so none of these calls produces any output.
 */
package cn.lannenia.novel.basecomponent.bean;

public class LogUtils {

    /**
     * DEBUG.
     */
    private static final int DEBUG = 3;
    /**
     * INFO.
     */
    private static final int INFO = 4;
    /**
     * ERROR.
     */
    private static final int ERROR = 6;
    /**
     * TAG.
     */
    private static final String TAG = "Weli";

    // 日志输出已关闭
    private static void print(int type, String tag, Object... msg) {
    }

    public static void debug(Object msg) {
        print(DEBUG, TAG, msg);
    }

    public static void error(Object msg) {
        print(ERROR, TAG, msg);
    }

    public static void info(Object msg) {
        print(INFO, TAG, msg);
    }

    /**
     * An alias for debug(tag, msg): it logs the given tag at the DEBUG level.
     */
    public static void log(String tag, Object... msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, Object... msg) {
        print(DEBUG, tag, msg);
    }

    public static void error(String tag, Object... msg) {
        print(ERROR, tag, msg);
    }

    public static void info(String tag, Object... msg) {
        print(INFO, tag, msg);
    }
}
