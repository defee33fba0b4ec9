/*
 * Sets up the greenDAO schema for four entity tables. It registers each DAO class with the base
 * master, creates or drops all four tables together, and hands out DaoSession objects bound to one
 * database and the registered DAO configs. The nested helpers tie database opening to the schema
 * version: OpenHelper builds every table when the file is first created, and DevOpenHelper
 * rebuilds them on any version change, so stored rows do not survive an upgrade. newDevSession
 * chains these steps, opening a writable database through DevOpenHelper and returning a
 * session-scoped DaoSession.
 */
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
    /**
     * The open helpers pass this to the platform helper, and a change from the stored version
     * makes it call onUpgrade.
     */
    public static final int SCHEMA_VERSION = 4;

    /**
     * Passing true guards each CREATE so repeated calls do not fail on tables that already exist.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BookChapterBeanDao.createTable(db, ifNotExists);
        BookRecordBeanDao.createTable(db, ifNotExists);
        CollBookBeanDao.createTable(db, ifNotExists);
        PlayedVideoIdBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Passing true lets dropping succeed even when some tables were never created.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        BookChapterBeanDao.dropTable(db, ifExists);
        BookRecordBeanDao.dropTable(db, ifExists);
        CollBookBeanDao.dropTable(db, ifExists);
        PlayedVideoIdBeanDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        Database writableDb = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(writableDb).newSession();
    }

    public DaoSession newSession() {
        // With session identity scope, loading the same row twice in one session yields the same
        // cached entity object.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType identityScopeType) {
        return new DaoSession(this.db, identityScopeType, this.daoConfigMap);
    }

    public DaoMaster(SQLiteDatabase sQLiteDatabase) {
        this(new StandardDatabase(sQLiteDatabase));
    }

    public DaoMaster(Database database) {
        // Each registration adds a config to daoConfigMap, which newSession passes to every
        // DaoSession; a DAO not registered here has no config there.
        super(database, 4);
        registerDaoClass(BookChapterBeanDao.class);
        registerDaoClass(BookRecordBeanDao.class);
        registerDaoClass(CollBookBeanDao.class);
        registerDaoClass(PlayedVideoIdBeanDao.class);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database database) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            DaoMaster.createAllTables(database, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory);
        }

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        // Upgrades by dropping every table and recreating the schema.
        @Override
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + oldVersion + StringDecoder.decode(new byte[]{}, new byte[]{}) + newVersion + StringDecoder.decode(new byte[]{}, new byte[]{}));
            DaoMaster.dropAllTables(database, true);
            // Tables were just dropped, so onCreate's unguarded creation does not collide with
            // existing ones.
            onCreate(database);
        }
    }
}
