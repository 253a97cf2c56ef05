/*
 * Checks Library's static scans of the hike folders against files written under Constant's paths:
 * which files are listed, in what order, how many and how large. Sizes come back as megabyte
 * strings with two decimals. Each test starts from an emptied folder tree, so the expected figures
 * cover only what that test writes.
 */
package jn.app.hikecleaner.Utility;

import static jn.app.hikecleaner.Steps.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jn.app.hikecleaner.Model.AudioProperties;
import jn.app.hikecleaner.Model.VideoProperties;
import jn.app.hikecleaner.Steps;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * 1,048,576 bytes; files are written in whole or quarter megabytes so the expected size
     * strings come out exact.
     */
    private static final int MB = 1024 * 1024;

    @Before
    public void setUp() {
        Steps.freshDevice();
    }

    /**
     * Keeps the list order, so callers can check sorting, and fails on any URI that isn't a file
     * URI.
     */
    private static ArrayList<String> names(ArrayList<Uri> uris) {
        ArrayList<String> names = new ArrayList<>();
        for (Uri uri : uris) {
            assertEquals("file", uri.getScheme());
            names.add(new File(uri.getPath()).getName());
        }
        return names;
    }

    @Test
    public void receivedLeavesOutHiddenFilesAndTheSentFolderAndSortsByName() {
        // b is written before a, so the expected a, b order has to come from sorting by name.
        file(Constant.imagesDirPath, "b.jpg", 10);
        file(Constant.imagesDirPath, "a.jpg", 10);
        file(Constant.imagesDirPath, ".nomedia", 0);
        file(Constant.imagesSentDirPath, "c.jpg", 10);

        assertEquals(Arrays.asList("a.jpg", "b.jpg"), names(Library.GetAllRecievedImages()));
        assertEquals(Arrays.asList("c.jpg"), names(Library.GetAllSentImages()));
        assertEquals(2, Library.GetAllRecievedImageCount());
        assertEquals(1, Library.GetAllSentImageCount());
        // 3 is the 2 received images plus the 1 sent image; .nomedia counts in neither.
        assertEquals(3, Library.GetTotalImagesFile());
        // a listed file is the one on disk
        assertTrue(new File(Library.GetAllRecievedImages().get(0).getPath()).delete());
        // The list is built afresh on each call, so after a.jpg is removed only b.jpg remains.
        assertEquals(Arrays.asList("b.jpg"), names(Library.GetAllRecievedImages()));
    }

    @Test
    public void stickersCountAtAnyDepthInBothFolders() {
        file(Constant.stickerDirPath, "loose.png", 10);
        file(Constant.stickerDirPath + "/pack1", "one.png", 10);
        file(Constant.stickerDirPath + "/pack1/small", "two.png", 10);
        file(Constant.stickerDirPath + "/pack1", ".nomedia", 0);
        // Four visible files are spread over both sticker roots and up to two levels of
        // subfolders; .nomedia is skipped.
        file(Constant.onbsstickerDirPath + "/pack2", "three.png", MB);

        assertEquals(4, Library.GetAllStickerFile());
        // Names are sorted across all folders and depths together, which puts three.png before
        // two.png.
        assertEquals(Arrays.asList("loose.png", "one.png", "three.png", "two.png"), names(Library.GetAllStickerFromStorage()));
        // 10 + 10 + 10 + 1,048,576 = 1,048,606 bytes, about 1.00003 MB, shown as 1.00.
        assertEquals("1.00", Library.GetAllStickerSize());
    }

    @Test
    public void totalsAreReceivedPlusSentInMegabytes() {
        file(Constant.audioDirPath, "song.mp3", MB);
        file(Constant.voiceMessageDirpath, "voice.aac", MB / 2);
        file(Constant.audioSentDirPath, "sent.mp3", MB / 4);
        file(Constant.voiceMessageSentDirpath, "sentvoice.aac", MB / 4);
        file(Constant.gifDirPath, "a.gif", MB);
        file(Constant.gifSentDirPath, "b.gif", 3 * MB);

        // Audio counts take in the voice-message folders: received is song plus voice, sent is
        // sent plus sentvoice.
        assertEquals(2, Library.GetRecievedAudioFielCount());
        assertEquals(2, Library.GetSentAudioFileCount());
        assertEquals(4, Library.GetTotalAudioFile());
        // 1 + 0.5 MB gives 1.50 received and 0.25 + 0.25 gives 0.50 sent, 2.00 in all; the GIFs
        // are 1 + 3 = 4.00.
        assertEquals("1.50", Library.GetRecievedAudioFielSize());
        assertEquals("0.50", Library.GetSentAudiFileSize());
        assertEquals("2.00", Library.GetTotalAudioSize());
        assertEquals("4.00", Library.GetTotalGifSize());
        assertEquals(2, Library.GetTotalGifFile());

        AudioProperties song = Library.GetRecievedAudioFile().get(0);
        assertEquals("song.mp3", song.getFileName());
        assertEquals(new File(Constant.audioDirPath, "song.mp3").getPath(), song.getFilePath());
        // The size string holds the byte count, 1,048,576, parsed here as a float.
        assertEquals(MB, (int) Float.parseFloat(song.getFileSize()));
        assertEquals("sent.mp3", Library.GetSentAudioFile().get(0).getFileName());
    }

    @Test
    public void missingFoldersGiveNothing() {
        // No file is written, so every folder is absent: lists are empty, counts are zero and
        // sizes are 0.00.
        assertTrue(Library.GetAllRecievedImages().isEmpty());
        assertTrue(Library.GetAllStickerFromStorage().isEmpty());
        assertTrue(Library.GetSendVideoFile(null).isEmpty());
        assertTrue(Library.GetBackupFile().isEmpty());
        assertEquals(0, Library.GetTotalVedioFile());
        assertEquals(0, Library.GetTotalProfileFile());
        assertEquals(0, Library.GetTotalBackupFile());
        assertEquals("0.00", Library.GetTotalImagesSize());
        assertEquals("0.00", Library.GetAllProfilePicSize());
        assertEquals("0.00", Library.GetTotalBackupSize());
    }

    @Test
    public void aVideoNamesItsThumbnailInTheCacheFolder() {
        File video = file(Constant.videoDirPath, "clip.mp4", MB);
        file(Constant.videoSentDirPath, "sent.mp4", 10);

        ArrayList<VideoProperties> videos = Library.GetRecievedVideoFile(null);
        assertEquals(1, videos.size());
        VideoProperties clip = videos.get(0);
        assertEquals(video.getPath(), clip.getFilePath());
        // Unlike the totals, a single video's size is the raw byte count as a string, 1048576.
        assertEquals(String.valueOf(MB), clip.getFileSize());
        assertFalse(clip.isChecked());
        File thumbnail = new File(clip.getCachePath());
        assertEquals(new File(Constant.videoCacheDirPath).getPath(), thumbnail.getParent());
        assertTrue(thumbnail.getName().startsWith("clip.mp4"));
        // no frame can be read from these bytes: the path names the thumbnail, no file is written
        assertFalse(thumbnail.exists());
        // 1 sent video, 2 in all with the received clip, and the received size is exactly 1 MB.
        assertEquals(1, Library.GetSendVideoFileCount());
        assertEquals(2, Library.GetTotalVedioFile());
        assertEquals("1.00", Library.GetRecievedVideoFileSize());
    }
}
