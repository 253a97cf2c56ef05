/*
 * Robolectric tests for the launcher dashboard. Each test starts from a fresh device with 64 GB
 * total and 16 GB free storage, then starts the screen and checks what it shows or starts. The
 * tests cover the storage figures, the used-share gauge and the free space a removable card adds.
 * They also cover the category tiles and their click counter, Clean all, the exit prompt, the
 * share, rate and more actions with the interstitial after a share, and the store-update dialog.
 * Dialogs are answered through the shared step helpers, and started screens are read from the
 * activity's shadow.
 */
package jn.app.hikecleaner.Activity;

import static jn.app.hikecleaner.Steps.dialog;
import static jn.app.hikecleaner.Steps.file;
import static jn.app.hikecleaner.Steps.snackbar;
import static jn.app.hikecleaner.Steps.start;
import static jn.app.hikecleaner.Steps.string;
import static jn.app.hikecleaner.Steps.tap;
import static jn.app.hikecleaner.Steps.tapInDialog;
import static jn.app.hikecleaner.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import jn.app.hikecleaner.Application.HikeApplication;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Steps;
import jn.app.hikecleaner.Utility.Constant;
import jn.app.hikecleaner.Widget.CircularSeekBar;

@RunWith(RobolectricTestRunner.class)
public class NewDashboardActivityTest {

    /**
     * Binary gigabyte, so 16 * GB is shown as "16.0 GB" and GB / 2 as "512.0 MB".
     */
    private static final long GB = 1024L * 1024 * 1024;
    /**
     * The store page that the share text ends with and that the rate and update actions open.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=jn.app.hikecleaner";

    @Before
    public void setUp() {
        // The device is reset before storage is set, so each test begins from the same state; the
        // two figures are total then free bytes, which leaves 48 GB used.
        Steps.freshDevice();
        Steps.storage(64 * GB, 16 * GB);
    }

    @After
    public void tearDown() {
        // Cleared after every test so that a version set by one test does not make the update
        // dialog appear in the next.
        AppUpdaterUtils.setLatestVersion(null);
    }

    /**
     * Starts a new dashboard through the step helper; tests call it again to see the screen
     * rebuilt from changed device state.
     */
    private static NewDashboardActivity dashboard() {
        return start(NewDashboardActivity.class);
    }

    @Test
    public void startsTheApplicationAndTheLauncherScreen() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof HikeApplication);
        assertSame(application, HikeApplication.getInstance());
        // The interstitial is expected to be loaded as soon as the application starts, and the
        // click counter to begin at zero.
        assertTrue(HikeApplication.mInterstitialAd.isLoaded());
        assertEquals(0, HikeApplication.getclick());
        // The dashboard must be the package's launch screen.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(NewDashboardActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(string(R.string.app_name), text(dashboard(), R.id.appname));
    }

    @Test
    public void showsEachStorageFigureWithItsUnitAndTheUsedShare() {
        NewDashboardActivity dashboard = dashboard();
        assertEquals("16.0 GB", text(dashboard, R.id.freecounttext) + " " + text(dashboard, R.id.freecountgbtext));
        assertEquals("48.0 GB", text(dashboard, R.id.usedcounttext) + " " + text(dashboard, R.id.usedcountgbtext));
        assertEquals("64.0 GB", text(dashboard, R.id.totalcounttext) + " " + text(dashboard, R.id.totalcountgbtext));
        assertEquals("64.0 GB", text(dashboard, R.id.totalspacecounttext) + " " + text(dashboard, R.id.totalspacegbtext));
        assertEquals("16.0 GB", text(dashboard, R.id.availablecounttext) + " " + text(dashboard, R.id.availablecountgbtext));
        // The gauge shows the used share as a percentage: 48 GB of 64 GB gives 75. It is
        // display-only, so it is disabled.
        CircularSeekBar gauge = (CircularSeekBar) dashboard.findViewById(R.id.point_progress_circular);
        assertEquals(75, gauge.getProgress());
        assertFalse(gauge.isEnabled());

        // a smaller device: the units follow the figures
        Steps.storage(GB / 2, GB / 8);
        // A total of GB / 2 is 512 MB and free GB / 8 is 128 MB, so used is 384 MB; below a
        // gigabyte the figures are given in MB.
        dashboard = dashboard();
        assertEquals("512.0 MB", text(dashboard, R.id.totalcounttext) + " " + text(dashboard, R.id.totalcountgbtext));
        assertEquals("384.0 MB", text(dashboard, R.id.usedcounttext) + " " + text(dashboard, R.id.usedcountgbtext));
    }

    /**
     * A device with a removable card: Robolectric gives one external files directory, so this adds
     * the card's as the second, as Android does.
     */
    @Implements(className = "android.app.ContextImpl")
    public static class ShadowRemovableCard extends ShadowContextImpl {
        /**
         * Must be set before the dashboard starts, so the card is listed when the screen reads its
         * storage.
         */
        static File card;

        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // The primary directory comes first, as the platform returns it, and the card follows.
            return new File[]{getExternalFilesDir(type), card};
        }
    }

    @Test
    @Config(shadows = ShadowRemovableCard.class)
    public void aRemovableCardAddsItsOwnFreeSpace() {
        // A card of 8 GB with 4 GB free; its free space adds to the internal 16 GB to give 20 GB.
        ShadowRemovableCard.card = ShadowEnvironment.addExternalDir("card");
        Steps.storage(ShadowRemovableCard.card, 8 * GB, 4 * GB);
        NewDashboardActivity dashboard = dashboard();
        assertEquals("20.0 GB", text(dashboard, R.id.freecounttext) + " " + text(dashboard, R.id.freecountgbtext));
        assertEquals("20.0 GB", text(dashboard, R.id.availablecounttext) + " " + text(dashboard, R.id.availablecountgbtext));
    }

    @Test
    public void eachTileOpensItsCategorySummaryAndCountsTheClick() {
        NewDashboardActivity dashboard = dashboard();
        // Tiles in the order of their category key: the i-th tile sends key i + 1, so images is
        // "1" and backups "7".
        int[] tiles = {R.id.imagelayout, R.id.videolayout, R.id.audiolayout, R.id.dplayout,
                R.id.stickerlayout, R.id.giflayout, R.id.backuplayout};
        for (int i = 0; i < tiles.length; i++) {
            tap(dashboard, tiles[i]);
            Intent intent = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(ShowMemoryActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("key"));
            // The click counter grows by one with each tile, whichever category is tapped.
            assertEquals(i + 1, HikeApplication.getclick3());
        }
    }

    @Test
    public void cleanAllDeletesTheWholeFolderAfterOk() {
        // Ten-byte files in two different category folders, both inside the app folder that Clean
        // all removes.
        File image = file(Constant.imagesDirPath, "a.jpg", 10);
        File backup = file(Constant.backupsDirPath, "chats.db", 10);
        NewDashboardActivity dashboard = dashboard();

        tap(dashboard, R.id.cleanalllayout);
        assertEquals(string(R.string.deletealldatatitle), text(dialog().getWindow().getDecorView(), R.id.messagetext));
        // Cancel must leave every file in place.
        tapInDialog(R.id.canceltext);
        assertTrue(image.exists());

        tap(dashboard, R.id.cleanalllayout);
        tapInDialog(R.id.oktext);
        assertFalse(image.exists());
        assertFalse(backup.exists());
        // OK removes the whole app folder, not just its contents.
        assertFalse(new File(Constant.hikeDirPath).exists());
        assertEquals(string(R.string.alldatadeleted), snackbar(dashboard));
    }

    @Test
    public void backAsksBeforeExiting() {
        NewDashboardActivity dashboard = dashboard();
        // Back does not finish at once; it opens a confirm dialog.
        dashboard.onBackPressed();
        assertEquals(string(R.string.exitalert), text(dialog().getWindow().getDecorView(), R.id.messagetext));
        tapInDialog(R.id.canceltext);
        assertFalse(dashboard.isFinishing());

        dashboard.onBackPressed();
        // Held before tapping OK so that its showing state can still be checked once it is
        // dismissed.
        Dialog exit = dialog();
        tapInDialog(R.id.oktext);
        assertFalse(exit.isShowing());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void shareRateAndMoreOpenTheStoreAndASharedAppShowsTheInterstitial() {
        NewDashboardActivity dashboard = dashboard();

        tap(dashboard, R.id.shareimage);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which carries plain text ending with the store
        // page.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        // back from sharing without sending: no ad; sent: the interstitial shows (and is loaded anew)
        InterstitialAd ad = HikeApplication.mInterstitialAd;
        // A cancelled share leaves the same ad object, so no interstitial was shown.
        shadowOf(dashboard).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        Steps.idle();
        assertSame(ad, HikeApplication.mInterstitialAd);
        // A completed share swaps in a new ad object, which is how the test detects that the
        // interstitial was shown.
        shadowOf(dashboard).receiveResult(chooser, Activity.RESULT_OK, null);
        Steps.idle();
        assertNotSame(ad, HikeApplication.mInterstitialAd);
        assertTrue(HikeApplication.mInterstitialAd.isLoaded());

        tap(dashboard, R.id.starimage);
        Intent rate = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        tap(dashboard, R.id.moreimage);
        Intent more = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Only the developer-page prefix is checked, not the id that follows it.
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void aNewerStoreVersionShowsTheUpdateDialog() {
        dashboard();
        // With no newer version set, starting the dashboard must leave no dialog at all.
        assertNull("no update, no dialog", ShadowDialog.getLatestDialog());

        // A version above the installed one makes the next dashboard show the update dialog.
        AppUpdaterUtils.setLatestVersion("1.1");
        NewDashboardActivity dashboard = dashboard();
        Dialog update = dialog();
        assertEquals(string(R.string.updatetitle), text(update.getWindow().getDecorView(), R.id.alerttitle));
        // Update dismisses the dialog and opens the store page.
        tapInDialog(R.id.okbutton);
        assertFalse(update.isShowing());
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());

        // A later start asks again, and Later dismisses only its own new dialog.
        dashboard();
        Dialog later = dialog();
        assertNotSame(update, later);
        tapInDialog(R.id.cancelbutton);
        assertFalse(later.isShowing());

        // a dashboard left before the store answers shows no dialog
        ShadowDialog.reset();
        // The screen is finished before the main looper runs, so the version answer arrives for a
        // closed screen; the reset before it makes the null check see only this start.
        Robolectric.buildActivity(NewDashboardActivity.class).create().get().finish();
        Steps.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
