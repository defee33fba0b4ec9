// Stand-in for greenDAO's Database under its R8 name (U6.a in the shipped app): b = execSQL, i = rawQuery.
package U6;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

public interface a_2 extends Database {

    default void b(String sql) {
        execSQL(sql);
    }

    default Cursor i(String sql, String[] selectionArgs) {
        return rawQuery(sql, selectionArgs);
    }
}
