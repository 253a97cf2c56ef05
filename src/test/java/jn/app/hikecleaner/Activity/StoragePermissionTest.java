/*
 * Tests how the storage permission request gates the browsing screens. A tab screen asks for read
 * and write storage when it starts and builds its tabs only after a grant. A list screen asks when
 * Delete is tapped and runs the delete once access is granted. A denial, including an interrupted
 * request with empty answers, offers a snackbar action that opens the app's details page in
 * Settings; the helpers read the last request from the activity's shadow, and the tests answer it
 * by calling onRequestPermissionsResult directly.
 */
package jn.app.hikecleaner.Activity;

import static jn.app.hikecleaner.Steps.file;
import static jn.app.hikecleaner.Steps.snackbar;
import static jn.app.hikecleaner.Steps.start;
import static jn.app.hikecleaner.Steps.string;
import static jn.app.hikecleaner.Steps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Steps;
import jn.app.hikecleaner.Utility.Constant;

@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {

    /**
     * Order matters, because the request is compared as an array: read comes before write.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    @Before
    public void setUp() {
        Steps.freshDevice();
    }

    /**
     * Checks that the last request asked for both storage permissions and returns its code, so the
     * answer given matches the request.
     */
    private static int requested(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        return request.requestCode;
    }

    // a denial offers Setting, which opens this app's details page
    private static void assertSettingOpensTheDetailsPage(Activity activity) {
        assertEquals("Go to Setting and Enable Permission", snackbar(activity));
        // The snackbar's action view is found by the design library's id.
        tap(activity, android.support.design.R.id.snackbar_action);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's package.
        assertEquals("package:jn.app.hikecleaner", settings.getDataString());
    }

    @Test
    public void aBrowserAsksForStorageAndGoesOnOnlyOnAGrant() {
        file(Constant.videoDirPath, "a.mp4", 10);
        VideoTabActivity videos = start(VideoTabActivity.class);
        int code = requested(videos);
        ViewPager pager = (ViewPager) videos.findViewById(R.id.pager);
        // The adapter stays unset until a grant, so the tabs are not built before access is given.
        assertNull(pager.getAdapter());
        videos.onRequestPermissionsResult(code, STORAGE, DENIED);
        Steps.idle();
        assertNull(pager.getAdapter());
        assertSettingOpensTheDetailsPage(videos);
        // After a denial, a later grant with the same code still builds the two tabs, received and
        // sent.
        videos.onRequestPermissionsResult(code, STORAGE, GRANTED);
        Steps.idle();
        assertEquals(2, pager.getAdapter().getCount());

        // a list screen's action: Delete asks, a grant runs the delete (nothing selected yet)
        file(Constant.profilePicsDirPath, "a.jpg", 10);
        ProfilePicActivity pictures = start(ProfilePicActivity.class);
        // Delete asks for the permission rather than deleting.
        tap(pictures, R.id.menu_delete);
        code = requested(pictures);
        pictures.onRequestPermissionsResult(code, STORAGE, DENIED);
        Steps.idle();
        assertSettingOpensTheDetailsPage(pictures);
        pictures.onRequestPermissionsResult(code, STORAGE, GRANTED);
        Steps.idle();
        // Once granted, the delete runs and finds nothing selected.
        assertEquals(string(R.string.selectfileerror), snackbar(pictures));
    }

    @Test
    public void beforeAGrantSelectingDoesNothingAndAnInterruptedRequestCountsAsADenial() {
        file(Constant.videoDirPath, "a.mp4", 10);
        Class<?>[] tabScreens = {VideoTabActivity.class, ImagesGridActivity.class, AudioTabActivity.class, GifActivity.class};
        for (Class<?> screen : tabScreens) {
            Activity tabs = start(screen.asSubclass(Activity.class));
            // Without a grant, Select all does not switch to Deselect, so Select all stays
            // visible.
            tap(tabs, R.id.selectalltext);
            tap(tabs, R.id.deselecttext);
            assertEquals(View.VISIBLE, tabs.findViewById(R.id.selectalltext).getVisibility());
        }

        // an interrupted request answers with empty arrays
        BackUpActivity backups = start(BackUpActivity.class);
        tap(backups, R.id.menu_delete);
        // Empty arrays must be treated as a denial.
        backups.onRequestPermissionsResult(requested(backups), new String[0], new int[0]);
        Steps.idle();
        assertSettingOpensTheDetailsPage(backups);
    }
}
