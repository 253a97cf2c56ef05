/*
 * Declares a click callback that passes an item's position and its Uri.
 */
package jn.app.hikecleaner.Interface;

import android.net.Uri;

public interface ImageClickInterface {
    void OnItemClick(int pos, Uri path);
}
