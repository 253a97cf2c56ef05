/*
 * Tests the profile-picture list reached from the summary with key "4": first deleting one picture
 * from its preview, then deleting the selected rest through the menu. After each delete, the list
 * count, the screen's file count and the summary's total are all expected to follow.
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
public class ProfilePicActivityTest {

    @Before
    public void setUp() {
        Steps.freshDevice();
        Steps.grantStorage();
    }

    @Test
    public void thePreviewDeletesOneAndDeleteRemovesTheSelected() {
        File a = file(Constant.profilePicsDirPath, "a.jpg", 10);
        File b = file(Constant.profilePicsDirPath, "b.jpg", 10);
        File c = file(Constant.profilePicsDirPath, "c.jpg", 10);
        ShowMemoryActivity summary = Browse.summary("4");
        ProfilePicActivity screen = Browse.open(summary, ProfilePicActivity.class);
        View root = screen.getWindow().getDecorView();
        assertEquals(3, count(root, R.id.imagelist));
        // Three 10-byte files come to 30 bytes, which rounds to "0.00" in the MB total shown.
        assertEquals(string(R.string.totalfilesize) + "0.00", text(root, R.id.totalsizetext));

        // Tapping the first entry opens its preview dialog, whose delete removes just that one
        // file.
        tapEntry(root, R.id.imagelist, 0, R.id.image_item);
        tapInDialog(R.id.deleettext);
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(2, count(root, R.id.imagelist));
        // The summary screen that opened this list updates its count too.
        assertEquals("2", text(summary, R.id.totalfilecounttext));

        // With nothing selected, Delete only warns.
        tap(root, R.id.menu_delete);
        assertEquals(string(R.string.selectfileerror), snackbar(screen));
        // Select all swaps in the Deselect control.
        tap(root, R.id.selectalltext);
        assertEquals(View.VISIBLE, root.findViewById(R.id.deselecttext).getVisibility());
        tap(root, R.id.menu_delete);
        assertEquals(string(R.string.deleteprofilepictitle1), text(dialog().getWindow().getDecorView(), R.id.messagetext));
        tapInDialog(R.id.oktext);
        assertFalse(b.exists());
        assertFalse(c.exists());
        assertEquals(0, count(root, R.id.imagelist));
        assertEquals(string(R.string.nooffile) + "0", text(root, R.id.nooffiletext));
        // The snackbar counts the files removed by this delete, which are the two that were left.
        assertEquals("2 " + string(R.string.totalfiledeleted), snackbar(screen));
        assertEquals("0", text(summary, R.id.totalfilecounttext));
    }
}
