/*
 * Tests the category summary screen opened with a key. It covers the screen's title, file count
 * and MB total, hiding its actions when the category is empty, browsing to the category's list,
 * deleting a whole category and the ad counters. Summaries are opened through Browse.summary, or
 * from the dashboard tiles when the interstitial rule is being counted. An interstitial is
 * detected by the application's ad object being replaced.
 */
package jn.app.hikecleaner.Activity;

import static jn.app.hikecleaner.Steps.dialog;
import static jn.app.hikecleaner.Steps.file;
import static jn.app.hikecleaner.Steps.next;
import static jn.app.hikecleaner.Steps.snackbar;
import static jn.app.hikecleaner.Steps.start;
import static jn.app.hikecleaner.Steps.string;
import static jn.app.hikecleaner.Steps.tap;
import static jn.app.hikecleaner.Steps.tapInDialog;
import static jn.app.hikecleaner.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jn.app.hikecleaner.Application.HikeApplication;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Steps;
import jn.app.hikecleaner.Utility.Constant;

@RunWith(RobolectricTestRunner.class)
public class ShowMemoryActivityTest {

    /**
     * Binary megabyte, so MB plus MB / 2 is shown as "1.50".
     */
    private static final int MB = 1024 * 1024;

    @Before
    public void setUp() {
        Steps.freshDevice();
    }

    @Test
    public void showsTheCategoryTitleCountAndSizeAndHidesActionsWhenEmpty() {
        // Key "1" counts both received and sent images: 1 MB plus 0.5 MB gives two files and
        // "1.50".
        file(Constant.imagesDirPath, "a.jpg", MB);
        file(Constant.imagesSentDirPath, "b.jpg", MB / 2);
        ShowMemoryActivity images = Browse.summary("1");
        assertEquals(string(R.string.images), text(images, R.id.titletext));
        assertEquals("2", text(images, R.id.totalfilecounttext));
        assertEquals("1.50", text(images, R.id.totalmbcounttext));
        assertEquals(View.VISIBLE, images.findViewById(R.id.selecttext).getVisibility());
        assertEquals(View.VISIBLE, images.findViewById(R.id.deletealltext).getVisibility());

        // Key "5" with no sticker files shows zeros and hides both actions.
        ShowMemoryActivity stickers = Browse.summary("5");
        assertEquals(string(R.string.sticker), text(stickers, R.id.titletext));
        assertEquals("0", text(stickers, R.id.totalfilecounttext));
        assertEquals("0.00", text(stickers, R.id.totalmbcounttext));
        assertEquals(View.GONE, stickers.findViewById(R.id.selecttext).getVisibility());
        assertEquals(View.GONE, stickers.findViewById(R.id.deletealltext).getVisibility());
    }

    @Test
    public void browsingOpensTheCategoryBrowserOrSaysThereAreNoFiles() {
        Steps.grantStorage();
        file(Constant.backupsDirPath, "chats.db", 10);
        ShowMemoryActivity backups = Browse.summary("7");
        // Both the card and the file row open the backups list.
        tap(backups, R.id.cardlinear);
        next(backups, BackUpActivity.class);
        tap(backups, R.id.filelinear);
        next(backups, BackUpActivity.class);

        ShowMemoryActivity gifs = Browse.summary("6");
        tap(gifs, R.id.cardlinear);
        // With no GIFs, nothing starts and a snackbar says so instead.
        assertNull(shadowOf(gifs).getNextStartedActivity());
        assertEquals(string(R.string.nogif), snackbar(gifs));
    }

    @Test
    public void deleteAllRemovesEveryFileOfTheCategoryAfterOk() {
        Steps.grantStorage();
        File received = file(Constant.videoDirPath, "a.mp4", MB);
        File sent = file(Constant.videoSentDirPath, "b.mp4", MB);
        // A cached thumbnail is expected to be deleted along with the videos.
        File thumbnail = file(Constant.videoCacheDirPath, "a.mp4.jpg", 10);
        ShowMemoryActivity videos = Browse.summary("2");

        tap(videos, R.id.deletealltext);
        assertEquals(string(R.string.deletevideotitle), text(dialog().getWindow().getDecorView(), R.id.messagetext));
        tapInDialog(R.id.canceltext);
        assertTrue(received.exists());

        tap(videos, R.id.deletealltext);
        tapInDialog(R.id.oktext);
        assertFalse(received.exists());
        assertFalse(sent.exists());
        assertFalse(thumbnail.exists());
        // After the delete, the summary shows a zero count and size at once.
        assertEquals("0", text(videos, R.id.totalfilecounttext));
        assertEquals("0.00", text(videos, R.id.totalmbcounttext));
        assertEquals(string(R.string.allvideofiledeleted), snackbar(videos));
    }

    @Test
    public void interstitialOnEveryThirdSummaryAndEveryFourthBrowse() {
        Steps.grantStorage();
        file(Constant.imagesDirPath, "a.jpg", 10);
        // Storage is set so the dashboard has figures to show while its tiles are tapped.
        Steps.storage(1024L * MB, 512L * MB);
        NewDashboardActivity dashboard = start(NewDashboardActivity.class);
        ShowMemoryActivity summary = null;
        // The interstitial comes on the third summary opening only, and every opening while online
        // shows a banner in the ad slot.
        for (int opening = 1; opening <= 3; opening++) {
            InterstitialAd ad = HikeApplication.mInterstitialAd;
            tap(dashboard, R.id.imagelayout);
            summary = next(dashboard, ShowMemoryActivity.class);
            assertEquals("summary " + opening, opening == 3, ad != HikeApplication.mInterstitialAd);
            assertTrue(((ViewGroup) summary.findViewById(R.id.addlayout)).getChildAt(0) instanceof AdView);
        }
        // Browsing is counted separately: the fourth browse from a summary brings the
        // interstitial.
        for (int browse = 1; browse <= 4; browse++) {
            InterstitialAd ad = HikeApplication.mInterstitialAd;
            tap(summary, R.id.selecttext);
            next(summary, ImagesGridActivity.class);
            assertEquals("browse " + browse, browse == 4, ad != HikeApplication.mInterstitialAd);
        }

        // offline: no banner, and the 6th opening shows no interstitial either
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app is expected to skip both ads.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Opening six is a multiple of three, so being offline is the only reason the ad stays the
        // same.
        for (int opening = 4; opening <= 6; opening++) {
            InterstitialAd ad = HikeApplication.mInterstitialAd;
            tap(dashboard, R.id.imagelayout);
            summary = next(dashboard, ShowMemoryActivity.class);
            assertSame(ad, HikeApplication.mInterstitialAd);
        }
        // The click counter still rises while offline, reaching six openings in all.
        assertEquals(6, HikeApplication.getclick3());
        assertEquals(View.GONE, summary.findViewById(R.id.addlayout).getVisibility());
    }
}
