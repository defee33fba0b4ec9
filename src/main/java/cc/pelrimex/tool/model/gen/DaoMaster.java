package cc.pelrimex.tool.model.gen;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;

import util.StringDecoder;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 4;

    public static void createAllTables(Database db, boolean z) {
        BookChapterBeanDao.createTable(db, z);
        BookRecordBeanDao.createTable(db, z);
        CollBookBeanDao.createTable(db, z);
        PlayedVideoIdBeanDao.createTable(db, z);
    }

    public static void dropAllTables(Database db, boolean z) {
        BookChapterBeanDao.dropTable(db, z);
        BookRecordBeanDao.dropTable(db, z);
        CollBookBeanDao.dropTable(db, z);
        PlayedVideoIdBeanDao.dropTable(db, z);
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
        this(new StandardDatabase(sQLiteDatabase));
    }

    public DaoMaster(Database database) {
        super(database, 4);
        registerDaoClass(BookChapterBeanDao.class);
        registerDaoClass(BookRecordBeanDao.class);
        registerDaoClass(CollBookBeanDao.class);
        registerDaoClass(PlayedVideoIdBeanDao.class);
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
