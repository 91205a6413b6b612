package cn.lannenia.novel.basecomponent.common;

/**
 * The older screens' names for the app's folders and keys, on top of Constants.
 */
public class AppConfig extends Constants {

    /**
     * The folder PeacockManager keeps its data in, as the N screens pass it.
     */
    public static final String APP_KEY = exitPageDir;
    public static final String peacockAppKey = exitPageDir;

    public static final String sharePath = tempDir;
    public static final String imagePath = tempDir;
    public static final String IMAGE_CACHE_DIR = tempDir;
}
