/*
 * Select-all and deselect-all callbacks; SentVideoFragment checks or unchecks every listed video.
 */
package jn.app.hikecleaner.Interface;

public interface SelectClickInterface {
    void SelectClick();
    void DeSelectClick();
}
