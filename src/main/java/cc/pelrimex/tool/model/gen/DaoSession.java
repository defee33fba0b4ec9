/*
 * Holds one DAO for each of the four entity types, all sharing the Database handed in. The
 * constructor clones each DaoConfig from the map before giving it an identity scope, so each
 * session keeps its own entity cache while the shared configs stay untouched. It then builds the
 * DAOs on those clones and registers each under its entity class for the session's generic calls.
 * clear() empties those four caches, and the getters return the same DAO instances for the
 * session's whole life.
 */
package cc.pelrimex.tool.model.gen;

import java.util.Map;

import cc.pelrimex.tool.model.bean.BookChapterBean;
import cc.pelrimex.tool.model.bean.BookRecordBean;
import cc.pelrimex.tool.model.bean.CollBookBean;
import cc.pelrimex.tool.model.bean.PlayedVideoIdBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** The DAOs DaoMaster registers, on one database (see DaoMaster.newSession). */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookChapterBeanDaoConfig;
    private final DaoConfig bookRecordBeanDaoConfig;
    private final DaoConfig collBookBeanDaoConfig;
    private final DaoConfig playedVideoIdBeanDaoConfig;

    private final BookChapterBeanDao bookChapterBeanDao;
    private final BookRecordBeanDao bookRecordBeanDao;
    private final CollBookBeanDao collBookBeanDao;
    private final PlayedVideoIdBeanDao playedVideoIdBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // A map with no config for a DAO class makes get return null, and clone then throws, so
        // every DAO listed must already be in the map.
        bookChapterBeanDaoConfig = daoConfigMap.get(BookChapterBeanDao.class).clone();
        bookChapterBeanDaoConfig.initIdentityScope(type);

        bookRecordBeanDaoConfig = daoConfigMap.get(BookRecordBeanDao.class).clone();
        bookRecordBeanDaoConfig.initIdentityScope(type);

        collBookBeanDaoConfig = daoConfigMap.get(CollBookBeanDao.class).clone();
        collBookBeanDaoConfig.initIdentityScope(type);

        playedVideoIdBeanDaoConfig = daoConfigMap.get(PlayedVideoIdBeanDao.class).clone();
        playedVideoIdBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs have their identity scope, because each DAO
        // reads its config's scope when it is constructed.
        bookChapterBeanDao = new BookChapterBeanDao(bookChapterBeanDaoConfig, this);
        bookRecordBeanDao = new BookRecordBeanDao(bookRecordBeanDaoConfig, this);
        collBookBeanDao = new CollBookBeanDao(collBookBeanDaoConfig, this);
        playedVideoIdBeanDao = new PlayedVideoIdBeanDao(playedVideoIdBeanDaoConfig, this);

        registerDao(BookChapterBean.class, bookChapterBeanDao);
        registerDao(BookRecordBean.class, bookRecordBeanDao);
        registerDao(CollBookBean.class, collBookBeanDao);
        registerDao(PlayedVideoIdBean.class, playedVideoIdBeanDao);
    }

    public void clear() {
        // Clears cached entities only; rows in the database are not touched, so later loads read
        // them again from the table.
        bookChapterBeanDaoConfig.clearIdentityScope();
        bookRecordBeanDaoConfig.clearIdentityScope();
        collBookBeanDaoConfig.clearIdentityScope();
        playedVideoIdBeanDaoConfig.clearIdentityScope();
    }

    public BookChapterBeanDao getBookChapterBeanDao() {
        return bookChapterBeanDao;
    }

    public BookRecordBeanDao getBookRecordBeanDao() {
        return bookRecordBeanDao;
    }

    public CollBookBeanDao getCollBookBeanDao() {
        return collBookBeanDao;
    }

    public PlayedVideoIdBeanDao getPlayedVideoIdBeanDao() {
        return playedVideoIdBeanDao;
    }
}
