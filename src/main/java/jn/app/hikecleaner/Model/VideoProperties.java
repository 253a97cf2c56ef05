/*
 * Holds one video's file path, cache path, size text and a checked flag. The constructor sets all
 * four, and only the flag has a setter.
 */
package jn.app.hikecleaner.Model;

public class VideoProperties {

    public VideoProperties(String filePath, String cachePath,
                           String fileSize, boolean isChecked) {
        this.filePath = filePath;
        this.cachePath = cachePath;
        this.fileSize = fileSize;
        this.isChecked = isChecked;
    }

    /**
     * Public, so callers may write it directly as well as through setChecked.
     */
    public boolean isChecked;

    public String getCachePath() {
        return cachePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean value) {
        isChecked = value;
    }

    String filePath;
    String cachePath;
    String fileSize;
}
