/*
 * Opens the app's database "wlnovle.db" through DaoMaster's DevOpenHelper on the first getInstance
 * and keeps one DaoSession that all callers share. getSession and getDaoSession return that same
 * session.
 */
package cn.lannenia.novel.common.helper;

import android.database.sqlite.SQLiteOpenHelper;

import cn.lannenia.novel.App;
import cn.lannenia.novel.module.book.model.bean.DaoMaster;
import cn.lannenia.novel.module.book.model.bean.DaoSession;

public class DatabaseManager {
    private static volatile DatabaseManager instance;
    private DaoMaster master;
    private DaoSession session;

    private DatabaseManager() {
        // When called from getInstance, this check always passes, because instance is assigned
        // only after the constructor returns.
        if(instance == null) {
            SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(App.getInstance(), "wlnovle.db");
            // getWritableDatabase opens, and if needed creates or upgrades, the file on the
            // calling thread, so the first getInstance performs disk I/O.
            master = new DaoMaster(helper.getWritableDatabase());
            session = master.newSession();
        }
    }
    public static DatabaseManager getInstance() {
        if(instance == null) {
            synchronized (DatabaseManager.class) {
                if(instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }

    /**
     * The reader's name for getSession.
     */
    public DaoSession getDaoSession() {
        return session;
    }
}
