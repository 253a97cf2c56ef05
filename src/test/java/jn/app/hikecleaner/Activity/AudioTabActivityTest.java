/*
 * Drives the audio browser end to end as a user would. It seeds files in the received audio, voice
 * message and sent audio folders, then reaches the screen from the category summary with key "3".
 * It checks the two tabs, a Select all plus Delete on the received tab, and a tap that plays a
 * sent file. The summary activity stays open through every step, so its file count shows the
 * effect of each delete.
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
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jn.app.hikecleaner.Fragment.RecievedAudioFragment;
import jn.app.hikecleaner.Fragment.SendAudioFragment;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Steps;
import jn.app.hikecleaner.Utility.Constant;

@RunWith(RobolectricTestRunner.class)
public class AudioTabActivityTest {

    @Before
    public void setUp() {
        Steps.freshDevice();
        Steps.grantStorage();
    }

    @Test
    public void listsBothTabsDeletesTheSelectedAndATapPlays() {
        // 1024 * 1024 bytes is exactly one mebibyte, which the first row must show as "1.00 MB"
        // after the size label.
        File song = file(Constant.audioDirPath, "song.mp3", 1024 * 1024);
        File voice = file(Constant.voiceMessageDirpath, "voice.aac", 10);
        File sent = file(Constant.audioSentDirPath, "sent.mp3", 10);
        ShowMemoryActivity summary = Browse.summary("3");
        AudioTabActivity screen = Browse.open(summary, AudioTabActivity.class);
        View received = fragment(screen, RecievedAudioFragment.class).getView();
        View sentPage = fragment(screen, SendAudioFragment.class).getView();
        // The received tab lists both the audio folder's file and the voice message, so it has two
        // rows; the sent folder's file appears only in the sent tab.
        assertEquals(2, count(received, R.id.audiolist));
        assertEquals(1, count(sentPage, R.id.audiolist));
        View row = list(received, R.id.audiolist).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("song.mp3", text(row, R.id.titletext));
        assertEquals(string(R.string.size) + "1.00 MB", text(row, R.id.sizetext));

        // Select all sits on the activity, but Delete is tapped in the received page, so only that
        // page's two files go and sent.mp3 must survive.
        tap(screen, R.id.selectalltext);
        tap(received, R.id.menu_delete);
        assertEquals(string(R.string.deleteaudiotitle1), text(dialog().getWindow().getDecorView(), R.id.messagetext));
        tapInDialog(R.id.oktext);
        assertFalse(song.exists());
        assertFalse(voice.exists());
        assertTrue(sent.exists());
        assertEquals("2 " + string(R.string.totalfiledeleted), snackbar(screen));
        // The summary now counts only the one file left, sent.mp3.
        assertEquals("1", text(summary, R.id.totalfilecounttext));

        tapEntry(sentPage, R.id.audiolist, 0, R.id.list_cell);
        assertEquals(string(R.string.playaudio), text(dialog().getWindow().getDecorView(), R.id.messagetext));
        tapInDialog(R.id.oktext);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        // Masking the flags checks the read grant alone, so other flags on the intent do not fail
        // the test.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = play.getData();
        // The player gets the file through a content URI whose authority is the app's package, not
        // through a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("jn.app.hikecleaner", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/sent/sent.mp3"));
    }
}
