/*
 * Maps PlayedVideoIdBean objects to and from one database table through greenDAO's AbstractDao,
 * keyed by a Long id. The Properties column order (id, videoId, playDate, createTime) must match
 * the bind positions 1 to 4 in both bindValues methods and the cursor offsets 0 to 3 in readKey
 * and readEntity. createTable and dropTable are static, so they can run before any DAO instance
 * exists.
 */
package cc.pelrimex.tool.model.gen;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cc.pelrimex.tool.model.bean.PlayedVideoIdBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import util.StringDecoder;

public class PlayedVideoIdBeanDao extends AbstractDao<PlayedVideoIdBean, Long> {

    /**
     * The table name and every SQL fragment and column name below come from StringDecoder at class
     * load, so the schema is not readable from literals here.
     */
    public static final String TABLENAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each Property's ordinal equals its cursor offset and is one less than its bind index. The
     * true flag marks only Id as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, StringDecoder.decode(new byte[]{}, new byte[]{}), true, StringDecoder.decode(new byte[]{}, new byte[]{}));
        public final static Property VideoId = new Property(1, Integer.class, StringDecoder.decode(new byte[]{}, new byte[]{}), false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        public final static Property PlayDate = new Property(2, String.class, StringDecoder.decode(new byte[]{}, new byte[]{}), false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        public final static Property CreateTime = new Property(3, Long.class, StringDecoder.decode(new byte[]{}, new byte[]{}), false, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    public PlayedVideoIdBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor takes a DaoSession; the other constructor takes only the DaoConfig.
     */
    public PlayedVideoIdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        // The clause is spliced between the prefix and the rest of both statements below, so both
        // follow ifNotExists; false splices in nothing.
        String str = ifNotExists ? StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
        //建表
        db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                str +
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A second statement shares the same optional clause, so a repeated call with ifNotExists
        // true does not fail on either one.
        db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{})
                + str
                + StringDecoder.decode(new byte[]{}, new byte[]{}));


    }

    public static void dropTable(Database db, boolean ifExists) {
        // ifExists chooses between the decoded optional clause and an empty string in the middle
        // of the statement.
        String sql = StringDecoder.decode(new byte[]{}, new byte[]{}) + (ifExists ? StringDecoder.decode(new byte[]{}, new byte[]{}) : "") + StringDecoder.decode(new byte[]{}, new byte[]{});
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, PlayedVideoIdBean entity) {
        // Statements may be reused, so clearing stops a previous entity's id from staying bound
        // when this entity's id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound (NULL), and the other three columns are always
        // bound.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getVideoId());
        stmt.bindString(3, entity.getPlayDate());
        stmt.bindLong(4, entity.getCreateTime());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, PlayedVideoIdBean entity) {
        // This mirrors the DatabaseStatement overload above, and both must keep the same bind
        // order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getVideoId());
        stmt.bindString(3, entity.getPlayDate());
        stmt.bindLong(4, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 is the id column; a SQL NULL becomes a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlayedVideoIdBean readEntity(Cursor cursor, int offset) {
        // Only id is checked for NULL; the other three columns are read directly at offsets 1 to
        // 3.
        PlayedVideoIdBean entity = new PlayedVideoIdBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // videoId
            cursor.getString(offset + 2), // playDate
            cursor.getLong(offset + 3) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayedVideoIdBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.getInt(offset + 1));
        entity.setPlayDate(cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PlayedVideoIdBean entity, long rowId) {
        // The insert's row id becomes the entity's key, so an insert returning 7 sets id to 7 and
        // returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlayedVideoIdBean entity) {
        // A null entity returns a null key here instead of being dereferenced.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PlayedVideoIdBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override

    public final boolean isEntityUpdateable() {
        // Returning true allows update operations on entities of this type.
        return true;
    }
    
}
