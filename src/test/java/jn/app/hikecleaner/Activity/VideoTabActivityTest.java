/*
 * Drives the video screen on a simulated device. It writes one received video with a cached
 * thumbnail and one sent video, then opens the screen from a summary screen. It selects all,
 * deletes through the confirmation dialog, and checks the files on disk, the empty view, the
 * snackbar and the summary's count. Finally it taps the sent entry, confirms the play dialog and
 * inspects the intent that starts.
 */
package jn.app.hikecleaner.Activity;

import static jn.app.hikecleaner.Steps.count;
import static jn.app.hikecleaner.Steps.dialog;
import static jn.app.hikecleaner.Steps.file;
import static jn.app.hikecleaner.Steps.fragment;
import static jn.app.hikecleaner.Steps.snackbar;
import static jn.app.hikecleaner.Steps.string;
import static jn.app.hikecleaner.Steps.tap;
import static jn.app.hikecleaner.Steps.tapEntry;
import static jn.app.hikecleaner.Steps.tapInDialog;
import static jn.app.hikecleaner.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jn.app.hikecleaner.Fragment.RecievedVideoFragment;
import jn.app.hikecleaner.Fragment.SentVideoFragment;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Steps;
import jn.app.hikecleaner.Utility.Constant;

@RunWith(RobolectricTestRunner.class)
public class VideoTabActivityTest {

    /**
     * Each test starts from an emptied hike folder with background loads run inline and storage
     * access granted, so files from earlier tests can't change the counts below.
     */
    @Before
    public void setUp() {
        Steps.freshDevice();
        Steps.grantStorage();
    }

    @Test
    public void deletesTheSelectedVideosWithTheirThumbnailsAndATapPlays() {
        File a = file(Constant.videoDirPath, "a.mp4", 10);
        File aThumbnail = file(Constant.videoCacheDirPath, "a.mp4.jpg", 10);
        File b = file(Constant.videoSentDirPath, "b.mp4", 10);
        ShowMemoryActivity summary = Browse.summary("2");
        VideoTabActivity screen = Browse.open(summary, VideoTabActivity.class);
        View received = fragment(screen, RecievedVideoFragment.class).getView();
        View sent = fragment(screen, SentVideoFragment.class).getView();
        assertEquals(1, count(received, R.id.imagelist));
        assertEquals(1, count(sent, R.id.imagelist));
        // The progress bar is gone, so loading has finished and the counts above are final.
        assertEquals(View.GONE, received.findViewById(R.id.ProgressBar).getVisibility());

        tap(screen, R.id.selectalltext);
        tap(received, R.id.menu_delete);
        assertEquals(string(R.string.deletevideotitle1), text(dialog().getWindow().getDecorView(), R.id.messagetext));
        tapInDialog(R.id.oktext);
        assertFalse(a.exists());
        assertFalse(aThumbnail.exists());
        // The delete ran on the received page: the sent file b is still there after select-all.
        assertTrue(b.exists());
        assertEquals(View.VISIBLE, received.findViewById(R.id.nodatarelative).getVisibility());
        assertEquals(string(R.string.videofiledeleted), snackbar(screen));
        // The summary screen this screen was opened from now shows 1, the one video left.
        assertEquals("1", text(summary, R.id.totalfilecounttext));

        tapEntry(sent, R.id.imagelist, 0, R.id.image_item);
        assertEquals(string(R.string.play), text(dialog().getWindow().getDecorView(), R.id.oktext));
        tapInDialog(R.id.oktext);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // Masking keeps just the read-grant bit, so other flags on the intent don't fail the
        // check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = play.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("jn.app.hikecleaner", uri.getAuthority());
        // The file is handed over as a content URI under the package's authority, not a file URI,
        // and its path ends with the sent folder and file name.
        assertTrue(uri.getPath().endsWith("/sent/b.mp4"));
        assertTrue(b.exists());
    }
}
