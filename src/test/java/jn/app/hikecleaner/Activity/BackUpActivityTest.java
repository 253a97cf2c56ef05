/*
 * Checks the backups browser, reached from the summary with key "7". A tap on one row asks before
 * deleting that single file: Cancel keeps it and OK removes it. Select all plus Delete then
 * removes the rest. Three same-sized files are seeded, and each step is checked on disk, in the
 * list and in the summary's count.
 */
package jn.app.hikecleaner.Activity;

import static jn.app.hikecleaner.Steps.count;
import static jn.app.hikecleaner.Steps.dialog;
import static jn.app.hikecleaner.Steps.file;
import static jn.app.hikecleaner.Steps.snackbar;
import static jn.app.hikecleaner.Steps.string;
import static jn.app.hikecleaner.Steps.tap;
import static jn.app.hikecleaner.Steps.tapEntry;
import static jn.app.hikecleaner.Steps.tapInDialog;
import static jn.app.hikecleaner.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Steps;
import jn.app.hikecleaner.Utility.Constant;

@RunWith(RobolectricTestRunner.class)
public class BackUpActivityTest {

    @Before
    public void setUp() {
        Steps.freshDevice();
        Steps.grantStorage();
    }

    @Test
    public void aTapDeletesThatFileAndDeleteRemovesTheSelected() {
        File a = file(Constant.backupsDirPath, "a.db", 10);
        File b = file(Constant.backupsDirPath, "b.db", 10);
        File c = file(Constant.backupsDirPath, "c.db", 10);
        ShowMemoryActivity summary = Browse.summary("7");
        BackUpActivity screen = Browse.open(summary, BackUpActivity.class);
        View root = screen.getWindow().getDecorView();
        assertEquals(3, count(root, R.id.audiolist));

        // Row 1 is b.db, as the asserts below bear out; showing the dialog and then cancelling
        // must delete nothing.
        tapEntry(root, R.id.audiolist, 1, R.id.list_cell);
        assertEquals(string(R.string.deletebackuptitle2), text(dialog().getWindow().getDecorView(), R.id.messagetext));
        tapInDialog(R.id.canceltext);
        assertTrue(b.exists());
        tapEntry(root, R.id.audiolist, 1, R.id.list_cell);
        tapInDialog(R.id.oktext);
        assertFalse(b.exists());
        assertTrue(a.exists());
        // Two rows and a summary count of 2 remain, for a.db and c.db.
        assertEquals(2, count(root, R.id.audiolist));
        assertEquals("2", text(summary, R.id.totalfilecounttext));

        tap(root, R.id.selectalltext);
        tap(root, R.id.menu_delete);
        assertEquals(string(R.string.deletebackuptitle1), text(dialog().getWindow().getDecorView(), R.id.messagetext));
        tapInDialog(R.id.oktext);
        assertFalse(a.exists());
        assertFalse(c.exists());
        assertEquals(string(R.string.nooffile) + "0", text(root, R.id.nooffiletext));
        // The snackbar counts only this bulk delete's two files, not b.db, which the earlier tap
        // removed.
        assertEquals("2 " + string(R.string.totalfiledeleted), snackbar(screen));
    }
}
