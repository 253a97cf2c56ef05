/*
 * Checks that each tab screen still works after it is recreated, as on a rotation. Select all on
 * the rebuilt activity must reach the received tab's fragment, whose Delete then asks about the
 * selected files. One file in each received folder gives every tab something to select.
 */
package jn.app.hikecleaner.Activity;

import static jn.app.hikecleaner.Steps.dialog;
import static jn.app.hikecleaner.Steps.file;
import static jn.app.hikecleaner.Steps.fragment;
import static jn.app.hikecleaner.Steps.string;
import static jn.app.hikecleaner.Steps.tap;
import static jn.app.hikecleaner.Steps.tapInDialog;
import static jn.app.hikecleaner.Steps.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jn.app.hikecleaner.Fragment.ReceivedImagesFragment;
import jn.app.hikecleaner.Fragment.RecievedAudioFragment;
import jn.app.hikecleaner.Fragment.RecievedGifFragment;
import jn.app.hikecleaner.Fragment.RecievedVideoFragment;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Steps;
import jn.app.hikecleaner.Utility.Constant;

@RunWith(RobolectricTestRunner.class)
public class RotationTest {

    @Before
    public void setUp() {
        Steps.freshDevice();
        Steps.grantStorage();
    }

    // Android makes the tabs anew after a rotation; Select all reaches the one shown
    private static void assertSelectAllReachesTheRecreatedTab(Class<? extends AppCompatActivity> screen,
            Class<? extends Fragment> page, int message) {
        // setup runs the whole start sequence, and recreate then destroys and rebuilds the
        // activity; idle lets the new one's queued work run before any tap.
        ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(screen).setup();
        controller.recreate();
        Steps.idle();
        // The controller now holds the new activity, so it is fetched only after recreating.
        AppCompatActivity tabs = controller.get();
        tap(tabs, R.id.selectalltext);
        tap(fragment(tabs, page).getView(), R.id.menu_delete);
        // The expected prompt is the one for deleting selected files; Cancel keeps the file.
        assertEquals(string(message), text(dialog().getWindow().getDecorView(), R.id.messagetext));
        tapInDialog(R.id.canceltext);
    }

    @Test
    public void aRotatedTabScreenKeepsWorking() {
        // Each file goes in the folder that the matching screen's received tab reads.
        file(Constant.imagesDirPath, "a.jpg", 10);
        file(Constant.videoDirPath, "a.mp4", 10);
        file(Constant.audioDirPath, "a.mp3", 10);
        file(Constant.gifDirPath, "a.gif", 10);
        assertSelectAllReachesTheRecreatedTab(ImagesGridActivity.class, ReceivedImagesFragment.class, R.string.deleteimagetitle1);
        assertSelectAllReachesTheRecreatedTab(VideoTabActivity.class, RecievedVideoFragment.class, R.string.deletevideotitle1);
        assertSelectAllReachesTheRecreatedTab(AudioTabActivity.class, RecievedAudioFragment.class, R.string.deleteaudiotitle1);
        assertSelectAllReachesTheRecreatedTab(GifActivity.class, RecievedGifFragment.class, R.string.deletegiffiletitle1);
    }
}
