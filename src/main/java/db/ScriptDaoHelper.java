/*
 * A lazily created singleton giving the scripts DAO from the shared session. It offers a save that
 * turns database errors into -1 and a per-folder query that matches folderPath by exact name
 * equality.
 */
package db;

import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.bean.dao.gen.ScriptWordDataDao;

import java.util.List;

import database.DbManager;

/**
 * Access to the scripts table through the app's one DaoSession (DbManager).
 */
public class ScriptDaoHelper {
    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile ScriptDaoHelper instance;

    public static ScriptDaoHelper getInstance() {
        if (instance == null) {
            synchronized (ScriptDaoHelper.class) {
                if (instance == null) {
                    instance = new ScriptDaoHelper();
                }
            }
        }
        return instance;
    }

    public static ScriptWordDataDao getDao() {
        // Fetched on each call from DbManager.instance, which must be set before any use.
        return DbManager.instance.daoSession.getScriptWordDataDao();
    }

    /**
     * Inserts a new script or replaces the stored row with the same id; returns the row id, or -1
     * when the database refuses it.
     */
    public static long saveWordInfo(ScriptWordData data) {
        try {
            // Any RuntimeException from greenDAO or SQLite becomes -1, so callers must check the
            // result rather than catch.
            return getDao().insertOrReplace(data);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * Scripts of the folder with this name (scripts keep the folder's name in folderPath), oldest
     * change first.
     */
    public static List<ScriptWordData> getListDS(String folderName) {
        return getDao().queryBuilder()
                .where(ScriptWordDataDao.Properties.FolderPath.eq(folderName))
                .orderAsc(ScriptWordDataDao.Properties.UpdateTime)
                .build()
                .list();
    }
}
