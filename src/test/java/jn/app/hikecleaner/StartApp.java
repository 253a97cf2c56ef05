/*
 * Registers fake storage figures, then resolves the launcher activity class by name from the
 * package manager's launch intent and builds it through its full lifecycle. After the main looper
 * is drained, each dashboard figure is read as a number view plus a unit view and printed,
 * followed by the circular bar's progress.
 */
package jn.app.hikecleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import jn.app.hikecleaner.Widget.CircularSeekBar;

/**
 * The start command (see README): Robolectric plays the device. It creates the Application that
 * the manifest names, starts the activity of the package's launch intent on a device with 64 GB
 * of storage, 16 GB of it free, and prints what the dashboard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The division runs in long arithmetic before the int cast, because 64 × 1024³ bytes is
        // 68,719,476,736, far past Integer.MAX_VALUE.
        int blocks = (int) (64L * 1024 * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
        // Free and available blocks are both a quarter, 16 of the 64 GB, and the data and external
        // volumes get the same figures.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, blocks / 4, blocks / 4);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks / 4, blocks / 4);

        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity dashboard = Robolectric.buildActivity(launcher, launch).setup().get();
        // Work the screen posted to the main thread, such as background results, runs now, so the
        // figures are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Application: " + application.getClass().getName());
        System.out.println("Screen:      " + dashboard.getClass().getName());
        System.out.println("Free:        " + figure(dashboard, R.id.freecounttext, R.id.freecountgbtext));
        System.out.println("Used:        " + figure(dashboard, R.id.usedcounttext, R.id.usedcountgbtext));
        System.out.println("Total:       " + figure(dashboard, R.id.totalcounttext, R.id.totalcountgbtext));
        System.out.println("Total space: " + figure(dashboard, R.id.totalspacecounttext, R.id.totalspacegbtext));
        System.out.println("Available:   " + figure(dashboard, R.id.availablecounttext, R.id.availablecountgbtext));
        System.out.println("Used share:  " + ((CircularSeekBar) dashboard.findViewById(R.id.point_progress_circular)).getProgress() + " %");
    }

    /**
     * Both ids must name TextViews, or the cast throws.
     */
    private static String figure(Activity activity, int number, int unit) {
        return ((TextView) activity.findViewById(number)).getText() + " " + ((TextView) activity.findViewById(unit)).getText();
    }
}
