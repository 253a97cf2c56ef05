/*
 * Click callbacks for a video item and for an audio item's path.
 */
package jn.app.hikecleaner.Interface;

import jn.app.hikecleaner.Model.VideoProperties;

public interface VideoClickInterface {
    void OnVideoClick(int pos, VideoProperties videoProperties);
    void OnAudioClick(int pos,String audio);
}
