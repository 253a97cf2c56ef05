package jn.app.hikecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import jn.app.hikecleaner.Utility.Constant;

/**
 * What the tests do as a user or as Android would: files on the external storage, storage figures,
 * grants, starting the screens the app asks for, tapping views and dialogs.
 */
public final class Steps {

    private Steps() {
    }

    /**
     * A clean device. Constant's folders are fixed when it loads (in the first test), so the
     * external storage stays where they are, as on a device, and what an earlier test left there
     * goes. AsyncTasks run their background part at once; results arrive on idle().
     */
    public static void freshDevice() {
        // The parent of Constant's hike folder becomes the external storage, so Environment and
        // Constant name the same place.
        File root = new File(Constant.hikeDirPath).getParentFile();
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        delete(new File(Constant.hikeDirPath));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static final List<Runnable> loads = new ArrayList<>();

    /**
     * From now on an AsyncTask's background part waits for runLoads(), as a slow scan would.
     */
    public static void holdLoads() {
        loads.clear();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
    }

    /**
     * Runs the background parts that wait; their results arrive on idle().
     */
    public static void runLoads() {
        // Copied and cleared first: a load may start another AsyncTask. That task is added to
        // loads and waits for the next call instead of changing the list being walked.
        List<Runnable> waiting = new ArrayList<>(loads);
        loads.clear();
        for (Runnable load : waiting) {
            load.run();
        }
    }

    /**
     * Children go first, since File.delete fails on a folder that is not empty. listFiles gives
     * null for a plain or missing file, and failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Writes that many zero bytes, replacing a file of that name, and 0 gives an empty file. An
     * IOException fails the test.
     */
    public static File file(String dir, String name, int bytes) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    public static void storage(long totalBytes, long freeBytes) {
        storage(Environment.getDataDirectory(), totalBytes, freeBytes);
        storage(Environment.getExternalStorageDirectory(), totalBytes, freeBytes);
    }

    public static void storage(File volume, long totalBytes, long freeBytes) {
        // Bytes become whole blocks, rounded down, with free and available the same: 1 GB at
        // 4096-byte blocks is 262,144. Counts must fit an int.
        int free = (int) (freeBytes / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(volume, (int) (totalBytes / ShadowStatFs.BLOCK_SIZE), free, free);
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible. idle()
        // then runs what it posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Starts the screen that the given one asked Android for, with the intent it gave.
     */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Taking the intent removes it from the queue, so the next call sees the screen asked for
        // after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    public static void tap(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static Dialog dialog() {
        // The latest dialog may already be dismissed, hence the check that it shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue("dialog not showing", dialog.isShowing());
        return dialog;
    }

    public static void tapInDialog(int id) {
        Dialog dialog = dialog();
        tap(dialog.getWindow().getDecorView(), id);
    }

    /**
     * The text of the newest snackbar: an older one may still be on its way out.
     */
    public static String snackbar(Activity activity) {
        TextView newest = newest(activity.getWindow().getDecorView(), R.id.snackbar_text);
        assertNotNull("no snackbar", newest);
        return newest.getText().toString();
    }

    /**
     * Walks the tree depth first and keeps the last match in child order, the view added last. A
     * match inside a view outranks the view itself.
     */
    private static TextView newest(View view, int id) {
        TextView found = view.getId() == id ? (TextView) view : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView inChild = newest(group.getChildAt(i), id);
                if (inChild != null) {
                    found = inChild;
                }
            }
        }
        return found;
    }

    public static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no page " + page.getName());
    }

    public static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    public static int count(View root, int id) {
        // Counts items in the adapter, shown or not.
        return list(root, id).getAdapter().getItemCount();
    }

    /**
     * Taps the view with the given id in the list entry at position.
     */
    public static void tapEntry(View root, int listId, int position, int id) {
        RecyclerView list = list(root, listId);
        // null when the entry is not laid out, e.g. scrolled off screen.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("entry " + position + " not shown", holder);
        tap(holder.itemView, id);
    }

    /**
     * The pull gesture's end: SwipeRefreshLayout hands the refresh to the listener the screen set.
     */
    public static void pullToRefresh(View root) {
        try {
            // Relies on the private field mListener, and without it the lookup fails and so does
            // the test. The layout's own refreshing state is not set.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            SwipeRefreshLayout layout = (SwipeRefreshLayout) root.findViewById(R.id.swipeContainer);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }
}
