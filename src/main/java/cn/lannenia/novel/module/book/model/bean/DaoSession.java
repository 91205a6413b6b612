/*
 * Holds one BookChapterDBBeanDao, built from a clone of the DaoMaster's config with its own
 * identity scope of the requested type. It registers the DAO so the session's generic calls reach
 * it, and clear empties that scope.
 */
package cn.lannenia.novel.module.book.model.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session over the chapter database: holds the DAO of each entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookChapterDBBeanDaoConfig;

    private final BookChapterDBBeanDao bookChapterDBBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so entities cached here are not
        // shared with other sessions over the same database.
        bookChapterDBBeanDaoConfig = daoConfigMap.get(BookChapterDBBeanDao.class).clone();
        bookChapterDBBeanDaoConfig.initIdentityScope(type);

        bookChapterDBBeanDao = new BookChapterDBBeanDao(bookChapterDBBeanDaoConfig, this);

        registerDao(BookChapterDBBean.class, bookChapterDBBeanDao);
    }

    public void clear() {
        // Drops the cached entities, so later loads read from the database again.
        bookChapterDBBeanDaoConfig.clearIdentityScope();
    }

    public BookChapterDBBeanDao getBookChapterDBBeanDao() {
        return bookChapterDBBeanDao;
    }
}
