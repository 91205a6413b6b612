package cn.lannenia.novel;

import androidx.room.Room;

import cn.lannenia.novel.data.AppDatabase;
import cn.lannenia.novel.module.ApplicationManager;

import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.PreferenceHelper;

/**
 * Application entry point of the app. It fills the context holders and opens the Room database
 * that the reader keeps its books and chapters in; ApplicationManager does the rest of the start-up.
 */
public class App extends ApplicationManager {
    public static AppDatabase mDb;
    private static App instance;

    @Override
    public void onCreate() {
        instance = this;
        AppContextHolder.init(this);
        PreferenceHelper.init(this);
        mDb = Room.databaseBuilder(this, AppDatabase.class, "novel.db").build();
        super.onCreate();
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Runs the runnable on the main thread, whatever thread calls it.
     */
    public static void postToMainThread(Runnable runnable) {
        AppContextHolder.runOnMainThread(runnable);
    }
}
