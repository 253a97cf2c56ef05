package jn.app.hikecleaner.Model;

/**
 * Holds one audio or backup file for a list; the size is kept as text, in bytes, so showing it in
 * MB needs parsing first.
 */
public class AudioProperties {

    /**
     * fileSize is a byte count written as text, for example "1048576" for 1 MB.
     */
    public AudioProperties(String fileName, String filePath, String fileSize) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    String fileName;
    String filePath;
    String fileSize;
}
