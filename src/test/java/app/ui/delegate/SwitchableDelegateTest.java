/*
 * Puts two fresh FolderData items into a TransferLstAdapter on a new TransferFileDialogFrm. It
 * then calls a type-13 SwitchableDelegate's onItemClick directly, with a plain View as the tapped
 * row.
 */
package app.ui.delegate;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.ui.adapter.TransferLstAdapter;
import com.lorreria.jzyjtcq.ui.dialog.TransferFileDialogFrm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import utils.ListUtils;

/** Transfer dialog rows (type 13): a tap selects that folder alone. */
@RunWith(RobolectricTestRunner.class)
public class SwitchableDelegateTest {

    @Test
    public void aRowTapLeavesOnlyThatFolderSelected() {
        TransferFileDialogFrm dialog = TransferFileDialogFrm.newInstance();
        dialog.adapter = new TransferLstAdapter();
        FolderData first = new FolderData();
        FolderData second = new FolderData();
        dialog.adapter.setList(new ArrayList<>(Arrays.asList(first, second)));
        SwitchableDelegate rows = new SwitchableDelegate(dialog, 13);
        View row = new View(RuntimeEnvironment.getApplication());

        rows.onItemClick(dialog.adapter, row, 0);
        // The second tap must clear the first row's flag, not just set its own.
        rows.onItemClick(dialog.adapter, row, 1);

        // getSelectedList keeps adapter order, so a one-element list holding the second item is
        // the only passing result.
        assertEquals(Collections.singletonList(second), ListUtils.getSelectedList(dialog.adapter.getData()));
    }
}
