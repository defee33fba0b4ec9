/*
 * Maps CollBookBean to the COLL_BOOK_BEAN table for greenDAO, keyed by the text _id. Schema
 * creation and removal, statement binding and cursor reading all follow the same eight-column
 * order given by Properties, so a field's bind slot is its ordinal plus one and its cursor column
 * is offset plus its ordinal. readEntity(cursor, offset) builds an empty entity and hands it to
 * readEntity(cursor, entity, offset), so both read paths share one mapping. Only CHAPTERS_COUNT is
 * an integer; the other seven columns are text, and all but _ID may be NULL.
 */
package cc.pelrimex.tool.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cc.pelrimex.tool.model.bean.CollBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table COLL_BOOK_BEAN, keyed by the book id; the chapter list is not a column. */
public class CollBookBeanDao extends AbstractDao<CollBookBean, String> {

    public static final String TABLENAME = "COLL_BOOK_BEAN";

    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property ShortIntro = new Property(3, String.class, "shortIntro", false, "SHORT_INTRO");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property Updated = new Property(5, String.class, "updated", false, "UPDATED");
        /**
         * ChaptersCount is a primitive int, so it can't be null; its column is declared NOT NULL
         * and is always bound.
         */
        public final static Property ChaptersCount = new Property(6, int.class, "chaptersCount", false, "CHAPTERS_COUNT");
        public final static Property LastChapter = new Property(7, String.class, "lastChapter", false, "LAST_CHAPTER");
    }

    public CollBookBeanDao(DaoConfig config) {
        super(config);
    }

    public CollBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CHAPTERS_COUNT is the only NOT NULL column besides the key; the text columns accept
        // NULL, which is what an unbound slot writes.
        db.execSQL("CREATE TABLE " + constraint + "\"COLL_BOOK_BEAN\" (" +
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"TITLE\" TEXT," +
                "\"AUTHOR\" TEXT," +
                "\"SHORT_INTRO\" TEXT," +
                "\"COVER\" TEXT," +
                "\"UPDATED\" TEXT," +
                "\"CHAPTERS_COUNT\" INTEGER NOT NULL ," +
                "\"LAST_CHAPTER\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLL_BOOK_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollBookBean entity) {
        stmt.clearBindings();
        // The six text fields run in Properties order 0..5, so index i goes to bind slot i + 1;
        // for example, the title at index 1 binds to slot 2. A null entry is skipped, and its slot
        // keeps the NULL set by clearBindings.
        String[] texts = {entity.get_id(), entity.getTitle(), entity.getAuthor(), entity.getShortIntro(),
                entity.getCover(), entity.getUpdated()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 1, texts[i]);
            }
        }
        // Slot 7 is CHAPTERS_COUNT and slot 8 is LAST_CHAPTER, after the six text slots filled by
        // the loop.
        stmt.bindLong(7, entity.getChaptersCount());
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(8, lastChapter);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollBookBean entity) {
        stmt.clearBindings();
        String[] texts = {entity.get_id(), entity.getTitle(), entity.getAuthor(), entity.getShortIntro(),
                entity.getCover(), entity.getUpdated()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 1, texts[i]);
            }
        }
        stmt.bindLong(7, entity.getChaptersCount());
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(8, lastChapter);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CollBookBean readEntity(Cursor cursor, int offset) {
        // Fills a fresh entity through the three-argument readEntity, so a column added to the
        // mapping needs changing only there.
        CollBookBean entity = new CollBookBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollBookBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdated(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getInt is read without an isNull check because the column is NOT NULL.
        entity.setChaptersCount(cursor.getInt(offset + 6));
        entity.setLastChapter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(CollBookBean entity, long rowId) {
        return entity.get_id();
    }

    @Override
    public String getKey(CollBookBean entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollBookBean entity) {
        // An entity whose _id is null counts as having no key; a null entity throws here, unlike
        // getKey above, which returns null for it.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
