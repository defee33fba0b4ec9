/*
 * Creates and checks a database table for PlayedVideoIdBeanDao as a greenDAO upgrade step. Both
 * update and ensureTableExists lead to createPlayedVideoIdTable, which first calls a static
 * DaoConfig method through reflection and, if that reflection fails, runs a decoded SQL statement
 * through createTableManually. ensureTableExists asks isTableExists first, so it only creates the
 * table when a lookup by name returns no row. One shared instance is reached through getInstance.
 */
package cc.pelrimex.tool.model.local.update;

import android.database.Cursor;

import cc.pelrimex.tool.model.gen.PlayedVideoIdBeanDao;

import java.lang.reflect.InvocationTargetException;

import com.blankj.utilcode.util.LogUtils;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import util.StringDecoder;

public class Update3Helper {
    /**
     * Created on the first getInstance call and reused after that; no locking guards its creation.
     */
    private static Update3Helper instance;

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CONVERSION_CLASS_NOT_FOUND_EXCEPTION =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    public static Update3Helper getInstance() {
        if (instance == null) {
            instance = new Update3Helper();
        }
        return instance;
    }

    public void update(Database database) {
        createPlayedVideoIdTable(database);
    }

    private void createPlayedVideoIdTable(Database database) {
        LogUtils.dTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // 通过反射调用建表方法，失败则手动建表
            new DaoConfig(database, PlayedVideoIdBeanDao.class);
            DaoConfig.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Database.class, boolean.class)
                    .invoke(null, database, false);
            LogUtils.dTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Exceptions thrown inside the invoked method arrive wrapped in
            // InvocationTargetException and also take this fallback, but anything thrown by the
            // DaoConfig constructor is not caught here.
            LogUtils.eTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            createTableManually(database);
        }
    }

    private void createTableManually(Database database) {
        LogUtils.dTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String sql = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            database.execSQL(sql);
            LogUtils.dTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.eTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            // Rethrown after logging so a failed creation aborts the caller; precise rethrow lets
            // this compile because only unchecked exceptions can reach this catch.
            throw e;
        }
    }

    public void ensureTableExists(Database database) {
        LogUtils.dTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The table name is decoded separately from the SQL in createTableManually, and creation
        // takes the same reflective-then-manual path as the upgrade.
        if(!isTableExists(database, StringDecoder.decode(new byte[]{}, new byte[]{}))){
            LogUtils.wTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            createPlayedVideoIdTable(database);
            LogUtils.dTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        } else {
            LogUtils.dTag(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 检查表是否存在
    public boolean isTableExists(Database database, String tableName) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            String sql = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The table name is bound as a query argument; any returned row means the table
            // exists, and an empty result leaves exists false.
            cursor = database.rawQuery(sql, new String[]{tableName});
            if (cursor != null && cursor.moveToFirst()) {
                exists = true;
            }
        } finally {
            // Closing in finally frees the cursor even when rawQuery or moveToFirst throws, though
            // such exceptions still propagate.
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }
}
