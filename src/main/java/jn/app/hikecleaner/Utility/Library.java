/*
 * Each category is one or more folder paths from Constant, listed by ListFiles, and the public
 * methods turn that list into Uris, AudioProperties, VideoProperties, a count or a size in MB.
 * Nothing is cached: every public call reads the folders again, and a total reads both the
 * received and sent folders. Listing videos also writes a JPEG thumbnail into the video cache
 * folder for each video that lacks one.
 */
package jn.app.hikecleaner.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jn.app.hikecleaner.Model.AudioProperties;
import jn.app.hikecleaner.Model.VideoProperties;

/**
 * Reads the messaging app's folders named in Constant: the files, counts and sizes of each
 * category. Touches no view, so it can run in doInBackground.
 */
public class Library {

    /**
     * A category's files are the regular files directly in its folders whose names do not start
     * with "." (such as .nomedia); a "sent" folder inside a received folder is a folder, so it is
     * not counted there. With deep set, files at any depth count too (sticker packs sit in
     * subfolders). Sorted by name, so positions stay the same from one scan to the next.
     */
    private static ArrayList<File> ListFiles(boolean deep, String... dirPaths) {
        // One list gathers every folder given, so a category spread over two folders comes out as
        // a single list.
        ArrayList<File> files = new ArrayList<>();
        for (String dirPath : dirPaths) {
            AddFiles(new File(dirPath), deep, files);
        }
        // String compareTo is case-sensitive, so "B.jpg" sorts before "a.jpg"; equal names from
        // two folders fall back to the full path, keeping the order fixed.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byName = a.getName().compareTo(b.getName());
                return byName != 0 ? byName : a.getPath().compareTo(b.getPath());
            }
        });
        return files;
    }

    /**
     * Appends into the caller's list instead of returning one, so nested calls fill the same list.
     */
    private static void AddFiles(File dir, boolean deep, ArrayList<File> files) {
        // A folder that does not exist (or cannot be read) gives null: no files
        File[] children = dir.listFiles();
        // listFiles gives null for a missing folder, a path that is not a folder or a read error,
        // so such a folder adds nothing and its count is 0.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Recursion passes deep as true, so every level below is included once deep is set.
            if (child.isDirectory()) {
                if (deep) {
                    AddFiles(child, true, files);
                }
            } else if (child.isFile() && !child.getName().startsWith(".")) {
                files.add(child);
            }
        }
    }

    // Size in MB with two decimals, as AdapterForAudio shows a file's size
    private static String SizeInMb(ArrayList<File> files) {
        // A long keeps the sum from overflowing past about 2 GB, as an int would.
        long bytes = 0;
        for (File file : files) {
            bytes += file.length();
        }
        // 1,572,864 bytes gives 1.5 and "1.50"; an empty list gives "0.00". The format follows the
        // default locale, so the decimal mark may be a comma.
        return String.format("%.2f", bytes / 1024.0 / 1024.0);
    }

    /**
     * Copies first, so neither input list changes; the result is not re-sorted and holds all of
     * first followed by all of second.
     */
    private static ArrayList<File> Join(ArrayList<File> first, ArrayList<File> second) {
        ArrayList<File> files = new ArrayList<>(first);
        files.addAll(second);
        return files;
    }

    /**
     * Uris follow the sorted file order.
     */
    private static ArrayList<Uri> ToUris(ArrayList<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
        }
        return uris;
    }

    private static ArrayList<AudioProperties> ToAudio(ArrayList<File> files) {
        ArrayList<AudioProperties> list = new ArrayList<>();
        for (File file : files) {
            // The size is the byte count as decimal text, so a 1 MB file gives "1048576".
            list.add(new AudioProperties(file.getName(), file.getPath(), String.valueOf(file.length())));
        }
        return list;
    }

    private static ArrayList<VideoProperties> ToVideos(ArrayList<File> files) {
        ArrayList<VideoProperties> list = new ArrayList<>();
        for (File file : files) {
            // A thumbnail is looked up or made for each video as it is listed.
            list.add(new VideoProperties(file.getPath(), Thumbnail(file), String.valueOf(file.length()), false));
        }
        return list;
    }

    /**
     * The video's thumbnail file in the cache folder, named after the video. It is made from a
     * frame of the video when missing; when no frame can be read, the path still names it and no
     * file is written.
     */
    private static String Thumbnail(File video) {
        // Named after the video file, so "clip.mp4" gets "clip.mp4.jpg"; two videos with the same
        // name in different folders share one thumbnail file.
        File thumbnail = new File(Constant.videoCacheDirPath, video.getName() + ".jpg");
        // An existing thumbnail is reused as it is and never made again.
        if (!thumbnail.exists()) {
            // createVideoThumbnail returns null when no frame can be read, and then nothing is
            // written.
            Bitmap frame = ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
            if (frame != null) {
                // Creates the cache folder on first use; if that fails, opening the stream throws
                // an IOException and is handled below.
                thumbnail.getParentFile().mkdirs();
                // try-with-resources closes the stream on both success and failure.
                try (FileOutputStream out = new FileOutputStream(thumbnail)) {
                    // JPEG at quality 80.
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (IOException e) {
                    // Deletes a partly written file so the next scan tries again instead of
                    // reusing it through the exists check.
                    thumbnail.delete();
                }
            }
        }
        // The path is returned even when no file was written.
        return thumbnail.getPath();
    }

    // The folders of each category
    private static ArrayList<File> RecievedImages() {
        // Each of these reads the disk anew on every call.
        return ListFiles(false, Constant.imagesDirPath);
    }

    private static ArrayList<File> SentImages() {
        return ListFiles(false, Constant.imagesSentDirPath);
    }

    private static ArrayList<File> RecievedVideos() {
        return ListFiles(false, Constant.videoDirPath);
    }

    private static ArrayList<File> SentVideos() {
        return ListFiles(false, Constant.videoSentDirPath);
    }

    private static ArrayList<File> RecievedAudio() {
        // Received audio joins two folders, music and voice messages; the sent side does the same.
        return ListFiles(false, Constant.audioDirPath, Constant.voiceMessageDirpath);
    }

    private static ArrayList<File> SentAudio() {
        return ListFiles(false, Constant.audioSentDirPath, Constant.voiceMessageSentDirpath);
    }

    private static ArrayList<File> ProfilePics() {
        return ListFiles(false, Constant.profilePicsDirPath);
    }

    private static ArrayList<File> Stickers() {
        // The only category listed deep, across two root folders.
        return ListFiles(true, Constant.stickerDirPath, Constant.onbsstickerDirPath);
    }

    private static ArrayList<File> RecievedGifs() {
        return ListFiles(false, Constant.gifDirPath);
    }

    private static ArrayList<File> SentGifs() {
        return ListFiles(false, Constant.gifSentDirPath);
    }

    private static ArrayList<File> Backups() {
        return ListFiles(false, Constant.backupsDirPath);
    }

    // Lists
    public static ArrayList<Uri> GetAllRecievedImages() {
        // Every public list is a fresh scan, in the name order ListFiles gives.
        return ToUris(RecievedImages());
    }

    public static ArrayList<Uri> GetAllSentImages() {
        return ToUris(SentImages());
    }

    public static ArrayList<Uri> GetAllProfilePic() {
        return ToUris(ProfilePics());
    }

    public static ArrayList<Uri> GetAllStickerFromStorage() {
        return ToUris(Stickers());
    }

    public static ArrayList<Uri> GetRecievedGifFile() {
        return ToUris(RecievedGifs());
    }

    public static ArrayList<Uri> GetSentGifFile() {
        return ToUris(SentGifs());
    }

    public static ArrayList<VideoProperties> GetRecievedVideoFile(Context context) {
        // The first call on a folder of new videos reads a frame from each, so it can take much
        // longer than later calls.
        return ToVideos(RecievedVideos());
    }

    public static ArrayList<VideoProperties> GetSendVideoFile(Context context) {
        return ToVideos(SentVideos());
    }

    public static ArrayList<AudioProperties> GetRecievedAudioFile() {
        return ToAudio(RecievedAudio());
    }

    public static ArrayList<AudioProperties> GetSentAudioFile() {
        return ToAudio(SentAudio());
    }

    public static ArrayList<AudioProperties> GetBackupFile() {
        return ToAudio(Backups());
    }

    // Counts; a total is received plus sent
    public static int GetAllRecievedImageCount() {
        // Counts come from their own scan, so a file added between a count and a list call can
        // make them differ.
        return RecievedImages().size();
    }

    public static int GetAllSentImageCount() {
        return SentImages().size();
    }

    public static int GetTotalImagesFile() {
        // Scans both folders again rather than reusing earlier results.
        return GetAllRecievedImageCount() + GetAllSentImageCount();
    }

    public static int GetRecievedVideoFileCount() {
        return RecievedVideos().size();
    }

    public static int GetSendVideoFileCount() {
        return SentVideos().size();
    }

    public static int GetTotalVedioFile() {
        return GetRecievedVideoFileCount() + GetSendVideoFileCount();
    }

    public static int GetRecievedAudioFielCount() {
        return RecievedAudio().size();
    }

    public static int GetSentAudioFileCount() {
        return SentAudio().size();
    }

    public static int GetTotalAudioFile() {
        return GetRecievedAudioFielCount() + GetSentAudioFileCount();
    }

    public static int GetAllRecievedGifCount() {
        return RecievedGifs().size();
    }

    public static int GetAllSentGifCount() {
        return SentGifs().size();
    }

    public static int GetTotalGifFile() {
        return GetAllRecievedGifCount() + GetAllSentGifCount();
    }

    public static int GetAllProfilePicCount() {
        return ProfilePics().size();
    }

    public static int GetTotalProfileFile() {
        // There is only one profile folder, so the total is that folder's count.
        return GetAllProfilePicCount();
    }

    public static int GetAllStickerFile() {
        return Stickers().size();
    }

    public static int GetBackupFileCount() {
        return Backups().size();
    }

    public static int GetTotalBackupFile() {
        return GetBackupFileCount();
    }

    // Sizes in MB; a total is received plus sent
    public static String GetAllRecievedImageSize() {
        // Sizes come from fresh scans too.
        return SizeInMb(RecievedImages());
    }

    public static String GetAllSentImageSize() {
        return SizeInMb(SentImages());
    }

    public static String GetTotalImagesSize() {
        // Rounding happens once on the joined bytes: 4,000 received and 4,000 sent bytes each show
        // "0.00", yet the total of 8,000 shows "0.01".
        return SizeInMb(Join(RecievedImages(), SentImages()));
    }

    public static String GetRecievedVideoFileSize() {
        return SizeInMb(RecievedVideos());
    }

    public static String GetSendVideoFileSize() {
        return SizeInMb(SentVideos());
    }

    public static String GetTotalVedioSize() {
        return SizeInMb(Join(RecievedVideos(), SentVideos()));
    }

    public static String GetRecievedAudioFielSize() {
        return SizeInMb(RecievedAudio());
    }

    public static String GetSentAudiFileSize() {
        return SizeInMb(SentAudio());
    }

    public static String GetTotalAudioSize() {
        return SizeInMb(Join(RecievedAudio(), SentAudio()));
    }

    public static String GetAllRecievedGifSize() {
        return SizeInMb(RecievedGifs());
    }

    public static String GetSentGifSize() {
        return SizeInMb(SentGifs());
    }

    public static String GetTotalGifSize() {
        return SizeInMb(Join(RecievedGifs(), SentGifs()));
    }

    public static String GetAllProfilePicSize() {
        return SizeInMb(ProfilePics());
    }

    public static String GetTotalProfileSize() {
        return GetAllProfilePicSize();
    }

    public static String GetAllStickerSize() {
        // Includes files in every subfolder of both sticker roots.
        return SizeInMb(Stickers());
    }

    public static String GetBackupFileSize() {
        return SizeInMb(Backups());
    }

    public static String GetTotalBackupSize() {
        // Backups have a single folder, so the total equals its size.
        return GetBackupFileSize();
    }
}
