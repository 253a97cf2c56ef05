/*
 * Declares a click callback that passes only the clicked item's position.
 */
package jn.app.hikecleaner.Interface;

public interface ItemClickInterface {
    void OnItemClick(int pos);
}
