/*
 * Per-session holder of the two DAOs. It copies each DAO's shared config, gives the copy its own
 * identity scope, builds the DAOs on it and registers them by entity class, so the session's
 * generic entity methods can route to the right DAO.
 */
package com.lorreria.jzyjtcq.bean.dao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig folderDataDaoConfig;
    private final DaoConfig scriptWordDataDaoConfig;

    private final FolderDataDao folderDataDao;
    private final ScriptWordDataDao scriptWordDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions' scopes. A class
        // missing from the map would make get return null and the clone throw.
        folderDataDaoConfig = daoConfigMap.get(FolderDataDao.class).clone();
        folderDataDaoConfig.initIdentityScope(type);

        scriptWordDataDaoConfig = daoConfigMap.get(ScriptWordDataDao.class).clone();
        scriptWordDataDaoConfig.initIdentityScope(type);

        folderDataDao = new FolderDataDao(folderDataDaoConfig, this);
        scriptWordDataDao = new ScriptWordDataDao(scriptWordDataDaoConfig, this);

        registerDao(FolderData.class, folderDataDao);
        registerDao(ScriptWordData.class, scriptWordDataDao);
    }

    /**
     * The returned DAOs share this session's database and identity scope.
     */
    public FolderDataDao getFolderDataDao() {
        return folderDataDao;
    }

    public ScriptWordDataDao getScriptWordDataDao() {
        return scriptWordDataDao;
    }

}
