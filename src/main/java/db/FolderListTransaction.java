/*
 * Recounts scripts per folder. For each folder it counts the ScriptWordData rows whose folderPath
 * equals the folder's name and stores that count in fileNum on the object; nothing is written back
 * to the database here.
 */
package db;

import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.gen.ScriptWordDataDao;

import java.util.List;

/**
 * Run in one transaction: sets each of the first {@code size} folders' fileNum to the number of
 * scripts filed under the folder's name.
 */
public final class FolderListTransaction implements Runnable {
    public final int size;
    public final List<FolderData> list;

    public FolderListTransaction(int size, List<FolderData> list) {
        this.size = size;
        this.list = list;
    }

    @Override
    public void run() {
        // size must not exceed list.size(), or get throws IndexOutOfBoundsException.
        for (int i = 0; i < size; i++) {
            FolderData folderData = list.get(i);
            folderData.setFileNum(ScriptDaoHelper.getDao().queryBuilder()
                    .where(ScriptWordDataDao.Properties.FolderPath.eq(folderData.getFolderName())).count());
        }
    }
}
