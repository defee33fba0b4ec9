package cc.pelrimex.tool.model.gen;

import database.Database;
import database.DatabaseOpenHelper;
import database.VideoHistoryFragment;

import identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;

import util.StringDecoder;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 4;

    public static void createAllTables(Database db, boolean z) {
        AuthorBeanDao.createTable(db, z);
        BookChapterBeanDao.createTable(db, z);
        BookCommentBeanDao.createTable(db, z);
        BookHelpfulBeanDao.createTable(db, z);
        BookHelpsBeanDao.createTable(db, z);
        BookRecordBeanDao.createTable(db, z);
        BookReviewBeanDao.createTable(db, z);
        CollBookBeanDao.createTable(db, z);
        DownloadTaskBeanDao.createTable(db, z);
        PlayedVideoIdBeanDao.createTable(db, z);
        ReviewBookBeanDao.createTable(db, z);
    }

    public static void dropAllTables(Database db, boolean z) {
        AuthorBeanDao.dropTable(db, z);
        BookChapterBeanDao.dropTable(db, z);
        BookCommentBeanDao.dropTable(db, z);
        BookHelpfulBeanDao.dropTable(db, z);
        BookHelpsBeanDao.dropTable(db, z);
        BookRecordBeanDao.dropTable(db, z);
        BookReviewBeanDao.dropTable(db, z);
        CollBookBeanDao.dropTable(db, z);
        DownloadTaskBeanDao.dropTable(db, z);
        PlayedVideoIdBeanDao.dropTable(db, z);
        ReviewBookBeanDao.dropTable(db, z);
    }

    public static DaoSession newDevSession(Context context, String str) {
        Database writableDb = new DevOpenHelper(context, str).getWritableDb();
        return new DaoMaster(writableDb).newSession();
    }

    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType identityScopeType) {
        return new DaoSession(this.db, identityScopeType, this.daoConfigMap);
    }

    public DaoMaster(SQLiteDatabase sQLiteDatabase) {
        this(new VideoHistoryFragment(sQLiteDatabase));
    }

    public DaoMaster(Database database) {
        super(database, 4);
        registerDaoClass(AuthorBeanDao.class);
        registerDaoClass(BookChapterBeanDao.class);
        registerDaoClass(BookCommentBeanDao.class);
        registerDaoClass(BookHelpfulBeanDao.class);
        registerDaoClass(BookHelpsBeanDao.class);
        registerDaoClass(BookRecordBeanDao.class);
        registerDaoClass(BookReviewBeanDao.class);
        registerDaoClass(CollBookBeanDao.class);
        registerDaoClass(DownloadTaskBeanDao.class);
        registerDaoClass(PlayedVideoIdBeanDao.class);
        registerDaoClass(ReviewBookBeanDao.class);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, str, cursorFactory, 4);
        }

        public OpenHelper(Context context, String str) {
            super(context, str, 4);
        }

        @Override
        public void onCreate(Database database) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            DaoMaster.createAllTables(database, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, str, cursorFactory);
        }

        public DevOpenHelper(Context context, String str) {
            super(context, str);
        }

        // Upgrades by dropping every table and recreating the schema.
        @Override
        public void onUpgrade(Database database, int i, int i2) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            DaoMaster.dropAllTables(database, true);
            onCreate(database);
        }
    }
}
