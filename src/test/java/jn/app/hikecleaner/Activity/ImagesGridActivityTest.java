/*
 * Runs the image browser, reached from the summary with key "1", through its tabs, the
 * Glide-loaded grid cell and preview, and select all and deselect. It then checks a bulk delete of
 * the received tab and a single delete from a sent image's preview. a.png is a real 300 by 200 PNG
 * so Glide has a picture to decode; the .jpg files are only listed and deleted. The summary
 * activity stays open, so its count follows each delete.
 */
package jn.app.hikecleaner.Activity;

import static jn.app.hikecleaner.Steps.count;
import static jn.app.hikecleaner.Steps.dialog;
import static jn.app.hikecleaner.Steps.file;
import static jn.app.hikecleaner.Steps.fragment;
import static jn.app.hikecleaner.Steps.list;
import static jn.app.hikecleaner.Steps.snackbar;
import static jn.app.hikecleaner.Steps.string;
import static jn.app.hikecleaner.Steps.tap;
import static jn.app.hikecleaner.Steps.tapEntry;
import static jn.app.hikecleaner.Steps.tapInDialog;
import static jn.app.hikecleaner.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jn.app.hikecleaner.Fragment.ReceivedImagesFragment;
import jn.app.hikecleaner.Fragment.SentImagesFragment;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Steps;
import jn.app.hikecleaner.Utility.Constant;

@RunWith(RobolectricTestRunner.class)
public class ImagesGridActivityTest {

    @Before
    public void setUp() {
        Steps.freshDevice();
        Steps.grantStorage();
    }

    @Test
    public void listsBothTabsDeletesTheSelectedAndThePreviewDeletesOne() throws InterruptedException {
        File a = picture(Constant.imagesDirPath, "a.png");
        File b = file(Constant.imagesDirPath, "b.jpg", 10);
        File c = file(Constant.imagesSentDirPath, "c.jpg", 10);
        ShowMemoryActivity summary = Browse.summary("1");
        ImagesGridActivity screen = Browse.open(summary, ImagesGridActivity.class);

        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(string(R.string.receivedimages), ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals(string(R.string.sentimages), ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        View received = fragment(screen, ReceivedImagesFragment.class).getView();
        View sent = fragment(screen, SentImagesFragment.class).getView();
        assertEquals(2, count(received, R.id.imagelist));
        assertEquals(1, count(sent, R.id.imagelist));
        assertEquals(string(R.string.nooffile) + "2", text(received, R.id.nooffiletext));

        // Glide loads the picture into its cell and into its preview
        View cell = list(received, R.id.imagelist).findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is a.png, the decodable file, so its cell must end up holding a Glide bitmap.
        assertTrue(loaded((ImageView) cell.findViewById(R.id.image_item)) instanceof GlideBitmapDrawable);
        tapEntry(received, R.id.imagelist, 0, R.id.image_item);
        View preview = dialog().getWindow().getDecorView();
        assertTrue(loaded((ImageView) preview.findViewById(R.id.image_item)) instanceof GlideBitmapDrawable);
        // Cancel closes the preview and keeps the file.
        tapInDialog(R.id.canceltext);
        assertTrue(a.exists());

        // select all, then deselect: nothing to delete
        tap(screen, R.id.selectalltext);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.deselecttext).getVisibility());
        tap(screen, R.id.deselecttext);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.selectalltext).getVisibility());
        // After deselect nothing is selected, so Delete shows the select-a-file snackbar instead
        // of a confirm dialog.
        tap(received, R.id.menu_delete);
        assertEquals(string(R.string.selectfileerror), snackbar(screen));

        tap(screen, R.id.selectalltext);
        tap(received, R.id.menu_delete);
        assertEquals(string(R.string.deleteimagetitle1), text(dialog().getWindow().getDecorView(), R.id.messagetext));
        tapInDialog(R.id.oktext);
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        assertEquals(0, count(received, R.id.imagelist));
        assertEquals(string(R.string.nooffile) + "0", text(received, R.id.nooffiletext));
        assertEquals("2 " + string(R.string.totalfiledeleted), snackbar(screen));
        // Both folders count in the summary, so c.jpg alone leaves "1".
        assertEquals("1", text(summary, R.id.totalfilecounttext));

        tapEntry(sent, R.id.imagelist, 0, R.id.image_item);
        tapInDialog(R.id.deleettext);
        assertFalse(c.exists());
        assertEquals(0, count(sent, R.id.imagelist));
        // A single image delete shows its own imagedeleted message, not the GIF screen's
        // filedeleted one.
        assertEquals(string(R.string.imagedeleted), snackbar(screen));
        assertEquals("0", text(summary, R.id.totalfilecounttext));
    }

    private static File picture(String dir, String name) {
        // The file is created empty, then overwritten below with the PNG bytes.
        File file = file(dir, name, 0);
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect. A blue 300 by 200 bitmap is
            // enough for Glide to decode.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write fails the test at once rather than leaving an empty file that Glide
            // cannot load.
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * The view's picture once Glide's background load has come back to the main thread (a square
     * cell wraps it in Glide's SquaringDrawable).
     */
    private static Drawable loaded(ImageView view) throws InterruptedException {
        // Polls at most 100 times, sleeping 20 ms and then running Steps.idle each round. That
        // gives Glide about two seconds to hand its result to the main thread.
        for (int i = 0; i < 100; i++) {
            if (view.getDrawable() != null && view.getDrawable().getCurrent() instanceof GlideBitmapDrawable) {
                break;
            }
            Thread.sleep(20);
            Steps.idle();
        }
        // If the loop runs out, this returns whatever is there, null or another drawable, and the
        // caller's instanceof check fails.
        return view.getDrawable() == null ? null : view.getDrawable().getCurrent();
    }
}
