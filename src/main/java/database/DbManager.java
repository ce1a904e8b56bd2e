/*
 * Static holder for the DaoSession that every DAO helper reaches through DbManager.instance.
 */
package database;

import com.lorreria.jzyjtcq.bean.dao.gen.DaoSession;

/**
 * Holds the app's one greenDAO session; ConfidenceScriptApp sets it up at start.
 */
public class DbManager {
    public static DbManager instance;
    public DaoSession daoSession;
}
