package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;

import org.greenrobot.greendao.DaoException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import database.DbManager;
import task.BatchDeleteRunnable;

/** A batch delete runs in one transaction: a row that can't be deleted keeps every row. */
@RunWith(RobolectricTestRunner.class)
public class BatchDeleteTest {

    @After
    public void closeDb() {
        DbManager.instance = null;
    }

    @Test
    public void failedBatchDeleteRollsBack() {
        ScriptWordData stored = new ScriptWordData(null, "A", "a", null, 1, 1);
        ScriptDaoHelper.saveWordInfo(stored);
        ScriptWordData unsaved = new ScriptWordData(null, "B", "b", null, 1, 1);
        try {
            ScriptDaoHelper.getDao().getSession().runInTx(new BatchDeleteRunnable(5, ScriptDaoHelper.getInstance(),
                    false, Arrays.asList(stored, unsaved)));
            fail();
        } catch (DaoException expected) {
            assertEquals(1, ScriptDaoHelper.getDao().count());
        }
    }
}
