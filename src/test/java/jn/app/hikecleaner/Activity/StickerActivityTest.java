/*
 * Tests the sticker list reached from summary key "5". It gathers stickers from a pack subfolder
 * and a second sticker folder as well as the main one, deletes one from its preview, then deletes
 * the selected rest and updates the summary.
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
public class StickerActivityTest {

    @Before
    public void setUp() {
        Steps.freshDevice();
        Steps.grantStorage();
    }

    @Test
    public void thePreviewDeletesOneAndDeleteRemovesTheSelected() {
        // A subfolder and a second sticker folder, both expected among the three entries.
        File a = file(Constant.stickerDirPath + "/pack", "a.png", 10);
        File b = file(Constant.onbsstickerDirPath, "b.png", 10);
        File c = file(Constant.stickerDirPath, "c.png", 10);
        ShowMemoryActivity summary = Browse.summary("5");
        StickerActivity screen = Browse.open(summary, StickerActivity.class);
        View root = screen.getWindow().getDecorView();
        assertEquals(3, count(root, R.id.imagelist));
        assertEquals(string(R.string.nooffile) + "3", text(root, R.id.nooffiletext));

        // The first entry's preview deletes that one file and reports it in a snackbar.
        tapEntry(root, R.id.imagelist, 0, R.id.image_item);
        tapInDialog(R.id.deleettext);
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(string(R.string.stickerdeleted), snackbar(screen));
        assertEquals(2, count(root, R.id.imagelist));

        // Select all followed by Delete asks first, and OK removes the two remaining files.
        tap(root, R.id.selectalltext);
        tap(root, R.id.menu_delete);
        assertEquals(string(R.string.deletestickertitle1), text(dialog().getWindow().getDecorView(), R.id.messagetext));
        tapInDialog(R.id.oktext);
        assertFalse(b.exists());
        assertFalse(c.exists());
        assertEquals(0, count(root, R.id.imagelist));
        assertEquals("2 " + string(R.string.totalfiledeleted), snackbar(screen));
        // The summary that opened the list drops to zero.
        assertEquals("0", text(summary, R.id.totalfilecounttext));
    }
}
