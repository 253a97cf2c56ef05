/*
 * Opens a category summary with the category's key as the "key" extra. It then taps Select there
 * and returns the browser activity that tap started, as the expected class.
 */
package jn.app.hikecleaner.Activity;

import static jn.app.hikecleaner.Steps.next;
import static jn.app.hikecleaner.Steps.start;
import static jn.app.hikecleaner.Steps.tap;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import jn.app.hikecleaner.R;

/**
 * The way a user reaches a browser: a category's summary, then its Select action.
 */
final class Browse {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private Browse() {
    }

    static ShowMemoryActivity summary(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMemoryActivity.class);
        intent.putExtra("key", key);
        return start(ShowMemoryActivity.class, intent);
    }

    static <T extends Activity> T open(ShowMemoryActivity summary, Class<T> screen) {
        tap(summary, R.id.selecttext);
        return next(summary, screen);
    }
}
