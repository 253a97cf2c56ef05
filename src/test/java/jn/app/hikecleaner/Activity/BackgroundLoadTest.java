/*
 * Holds the background scans of the backups, audio and video screens and acts on them while a scan
 * runs. It covers Delete before any list is shown, select all and deselect between a scan's end
 * and its display, Delete during a pull-to-refresh, and leaving a screen while its scan is held.
 * setUp seeds one b-named file in each of the five folders those screens read, so every list has
 * one known entry. The order is set by Steps: holdLoads, then runLoads to end the scans, then idle
 * to show their results.
 */
package jn.app.hikecleaner.Activity;

import static jn.app.hikecleaner.Steps.count;
import static jn.app.hikecleaner.Steps.file;
import static jn.app.hikecleaner.Steps.fragment;
import static jn.app.hikecleaner.Steps.pullToRefresh;
import static jn.app.hikecleaner.Steps.snackbar;
import static jn.app.hikecleaner.Steps.start;
import static jn.app.hikecleaner.Steps.string;
import static jn.app.hikecleaner.Steps.tap;
import static jn.app.hikecleaner.Steps.tapEntry;
import static jn.app.hikecleaner.Steps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import jn.app.hikecleaner.Fragment.RecievedAudioFragment;
import jn.app.hikecleaner.Fragment.RecievedVideoFragment;
import jn.app.hikecleaner.Fragment.SendAudioFragment;
import jn.app.hikecleaner.Fragment.SentVideoFragment;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Steps;
import jn.app.hikecleaner.Utility.Constant;

/**
 * The backups, audio and video lists scan in the background: what a user does while a scan runs.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundLoadTest {

    @Before
    public void setUp() {
        Steps.freshDevice();
        Steps.grantStorage();
        file(Constant.backupsDirPath, "b.db", 10);
        file(Constant.audioDirPath, "b.mp3", 10);
        file(Constant.audioSentDirPath, "b.mp3", 10);
        file(Constant.videoDirPath, "b.mp4", 10);
        file(Constant.videoSentDirPath, "b.mp4", 10);
    }

    @Test
    public void tapsBeforeAScanIsShownSelectNothing() {
        Steps.holdLoads();
        // Delete before the first scan ends: nothing is selected yet
        BackUpActivity backups = start(BackUpActivity.class);
        // With loads held, the backups and audio pages show no list yet, so Delete must open no
        // dialog, which is checked after the audio taps.
        tap(backups, R.id.menu_delete);
        AudioTabActivity audio = start(AudioTabActivity.class);
        tap(fragment(audio, RecievedAudioFragment.class).getView(), R.id.menu_delete);
        tap(fragment(audio, SendAudioFragment.class).getView(), R.id.menu_delete);
        assertNull(ShadowDialog.getLatestDialog());
        VideoTabActivity videos = start(VideoTabActivity.class);
        tap(fragment(videos, RecievedVideoFragment.class).getView(), R.id.menu_delete);
        tap(fragment(videos, SentVideoFragment.class).getView(), R.id.menu_delete);
        // The video pages answer the same early Delete with the select-a-file snackbar instead of
        // a dialog.
        assertEquals(string(R.string.selectfileerror), snackbar(videos));

        // Select all and deselect once a scan has ended, before its result is shown
        Steps.runLoads();
        audio.findViewById(R.id.selectalltext).performClick();
        videos.findViewById(R.id.selectalltext).performClick();
        ((ViewPager) audio.findViewById(R.id.pager)).setCurrentItem(1);
        ((ViewPager) videos.findViewById(R.id.pager)).setCurrentItem(1);
        audio.findViewById(R.id.deselecttext).performClick();
        videos.findViewById(R.id.deselecttext).performClick();
        Steps.idle();
        // Once idle lets the results show, each sent page still lists its one file.
        assertEquals(1, count(fragment(audio, SendAudioFragment.class).getView(), R.id.audiolist));
        assertEquals(1, count(fragment(videos, SentVideoFragment.class).getView(), R.id.imagelist));
    }

    // b is selected, then a refresh scans while a new file a comes first: Delete takes b, not a
    private static void assertDeleteDuringARefreshTakesTheSelectedFile(View page, int listId, String dir, String name) {
        // Row 0 is still the only file, b plus the suffix. Its checkbox selects it before the new
        // file a is written.
        tapEntry(page, listId, 0, R.id.selectcheckbox);
        File first = file(dir, "a" + name, 10);
        Steps.holdLoads();
        pullToRefresh(page);
        // The refresh scan has ended, but its list, with a in row 0, is not shown yet when Delete
        // is tapped.
        Steps.runLoads();
        page.findViewById(R.id.menu_delete).performClick();
        tapInDialog(R.id.oktext);
        assertFalse(new File(dir, "b" + name).exists());
        assertTrue(first.exists());
        // Puts AsyncTask back to running each task inline on the calling thread, so the next
        // screen this test starts loads without being held.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void aDeleteDuringARefreshTakesTheSelectedFile() {
        // The three screens run in one test, each on a newly started activity, against the files
        // setUp seeded.
        assertDeleteDuringARefreshTakesTheSelectedFile(start(BackUpActivity.class).getWindow().getDecorView(),
                R.id.audiolist, Constant.backupsDirPath, ".db");
        assertDeleteDuringARefreshTakesTheSelectedFile(fragment(start(AudioTabActivity.class), SendAudioFragment.class).getView(),
                R.id.audiolist, Constant.audioSentDirPath, ".mp3");
        assertDeleteDuringARefreshTakesTheSelectedFile(fragment(start(VideoTabActivity.class), SentVideoFragment.class).getView(),
                R.id.imagelist, Constant.videoSentDirPath, ".mp4");
    }

    @Test
    public void aScreenLeftDuringAScanIsLeftAlone() {
        Steps.holdLoads();
        // Each screen is created and destroyed while its scan is held. The test passes if running
        // the held scans and idling afterwards throws nothing.
        Robolectric.buildActivity(AudioTabActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(VideoTabActivity.class).setup().pause().stop().destroy();
        Steps.runLoads();
        Steps.idle();
    }
}
