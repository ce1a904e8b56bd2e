/*
 * greenDAO data-access object for folders: it holds the table's DDL, copies a FolderData's fields
 * into a prepared statement's parameters for insert and update, and rebuilds entities from cursor
 * rows. Property ordinals, column order in the CREATE TABLE, cursor offsets and statement indexes
 * all follow one sequence: id, name, file count, created, updated. A new column therefore has to
 * be added at the same position in every one of them.
 */
package com.lorreria.jzyjtcq.bean.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.lorreria.jzyjtcq.bean.dao.FolderData;

/**
 * DAO for table "FOLDER_DATA".
 */
public class FolderDataDao extends AbstractDao<FolderData, Long> {

    public static final String TABLENAME = "FOLDER_DATA";

    /**
     * Properties of entity FolderData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position; statement parameters use ordinal plus one because
         * SQLite binds from 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FolderName = new Property(1, String.class, "folderName", false, "FOLDER_NAME");
        public final static Property FileNum = new Property(2, long.class, "fileNum", false, "FILE_NUM");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public FolderDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FOLDER_NAME\" TEXT," + // 1: folderName
                "\"FILE_NUM\" INTEGER NOT NULL ," + // 2: fileNum
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 4: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FolderData entity) {
        // The statement is reused across rows, so old bindings are cleared first. A null id or
        // name is then simply left unbound and stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the key to AUTOINCREMENT on insert. Example: a new folder "Work" with 3
        // files binds only indexes 2 to 5, SQLite assigns the row id, and updateKeyAfterInsert
        // copies that id into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(2, folderName);
        }
        stmt.bindLong(3, entity.getFileNum());
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FolderData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(2, folderName);
        }
        stmt.bindLong(3, entity.getFileNum());
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; it is non-zero when columns of a
        // joined table come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FolderData readEntity(Cursor cursor, int offset) {
        FolderData entity = new FolderData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // folderName
            cursor.getLong(offset + 2), // fileNum
            cursor.getLong(offset + 3), // createTime
            cursor.getLong(offset + 4) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FolderData entity, int offset) {
        // Refreshes an existing instance in place from the row, field by field, instead of
        // creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFolderName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileNum(cursor.getLong(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(FolderData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FolderData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FolderData entity) {
        // The entity must be non-null here, unlike in getKey, which returns null for a null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
