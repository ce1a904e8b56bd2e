/*
 * Deletes a list of entities row by row inside the caller's transaction, picking the DAO by kind.
 */
package task;

import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;

import java.util.List;

import db.FolderDaoHelper;
import db.ScriptDaoHelper;

/**
 * Run inside a DAO session transaction: deletes every row of the list. Kind 4 deletes folders
 * (helper: FolderDaoHelper), kind 5 scripts (helper: ScriptDaoHelper).
 */
public final class BatchDeleteRunnable implements Runnable {
    public final int kind;
    public final List list;

    public BatchDeleteRunnable(int kind, Object helper, boolean flag, List list) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public void run() {
        for (int i = 0; i < list.size(); i++) {
            // Any kind but 4 goes to the scripts DAO. Each item must be of the matching entity
            // type, or the cast throws ClassCastException.
            if (kind == 4) {
                FolderDaoHelper.getDao().delete((FolderData) list.get(i));
            } else {
                ScriptDaoHelper.getDao().delete((ScriptWordData) list.get(i));
            }
        }
    }
}
