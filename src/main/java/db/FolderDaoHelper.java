/*
 * A lazily created singleton that hands out the folder DAO from the shared session; callers insert
 * and update FolderData rows through it.
 */
package db;

import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.gen.FolderDataDao;

import database.DbManager;

/**
 * Access to the folders table through the app's one DaoSession (DbManager).
 */
public class FolderDaoHelper {
    /**
     * volatile, so the double-checked locking in getInstance publishes the fully built object to
     * other threads.
     */
    private static volatile FolderDaoHelper instance;

    public static FolderDaoHelper getInstance() {
        if (instance == null) {
            synchronized (FolderDaoHelper.class) {
                if (instance == null) {
                    instance = new FolderDaoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Looks the DAO up on every call, so DbManager.instance and its daoSession must be set first,
     * or this throws NullPointerException.
     */
    public static FolderDataDao getDao() {
        return DbManager.instance.daoSession.getFolderDataDao();
    }

    /** Adds a folder; returns its new row id. */
    public long insert(FolderData data) {
        return getDao().insert(data);
    }

    /** Writes a changed folder back; returns its id, or -1 when the database refuses it. */
    public static long update(FolderData data) {
        try {
            getDao().update(data);
            return data.getId();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
