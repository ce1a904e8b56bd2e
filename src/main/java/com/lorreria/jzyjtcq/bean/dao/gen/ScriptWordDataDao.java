/*
 * greenDAO data-access object for scripts: it creates and drops their table, binds a
 * ScriptWordData's six fields to statement parameters on insert and update, and turns cursor rows
 * back into entities. Property ordinals, CREATE TABLE column order, cursor offsets and bind
 * indexes (ordinal plus one) must stay in step. Any new column therefore goes in at one matching
 * position everywhere.
 */
package com.lorreria.jzyjtcq.bean.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;

/**
 * DAO for table "SCRIPT_WORD_DATA".
 */
public class ScriptWordDataDao extends AbstractDao<ScriptWordData, Long> {

    public static final String TABLENAME = "SCRIPT_WORD_DATA";

    /**
     * Properties of entity ScriptWordData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * Queries can select the scripts of one folder with a condition that this property equals
         * the folder's name.
         */
        public final static Property FolderPath = new Property(3, String.class, "folderPath", false, "FOLDER_PATH");
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public ScriptWordDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Title, content and folder are nullable TEXT columns. The two times are NOT NULL
        // integers, matching their primitive long fields, which cannot be null.
        db.execSQL("CREATE TABLE " + constraint + "\"SCRIPT_WORD_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"FOLDER_PATH\" TEXT," + // 3: folderPath
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 5: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCRIPT_WORD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScriptWordData entity) {
        // Clearing first stops a value from the previous row leaking into this one when a nullable
        // field is null and is therefore not bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        // A script outside any folder leaves index 4 unbound, which stores NULL. Example: title
        // "Intro", content "Hello" and no folder binds 2 and 3, skips 4, binds 5 and 6, and the id
        // comes from AUTOINCREMENT.
        String folderPath = entity.getFolderPath();
        if (folderPath != null) {
            stmt.bindString(4, folderPath);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScriptWordData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String folderPath = entity.getFolderPath();
        if (folderPath != null) {
            stmt.bindString(4, folderPath);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0, counted from offset, is the _id key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ScriptWordData readEntity(Cursor cursor, int offset) {
        // The creation and update times are read with getLong without a null check because their
        // columns are NOT NULL.
        ScriptWordData entity = new ScriptWordData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // folderPath
            cursor.getLong(offset + 4), // createTime
            cursor.getLong(offset + 5) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScriptWordData entity, int offset) {
        // Fills an instance the caller supplies rather than allocating one; the transient flags
        // are left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFolderPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(ScriptWordData entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity, so after insert the entity
        // can be updated or deleted by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScriptWordData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScriptWordData entity) {
        // Callers must pass a non-null entity; the check only tests whether it has been saved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
