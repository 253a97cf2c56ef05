/*
 * Tests that pulling to refresh rescans the folder behind each list screen and tab, so a file
 * written after the screen opened appears only after the pull. The second test covers lists that
 * start empty, where the refresh must also swap the no-data view for the list and its buttons.
 * Every screen and tab is driven through the same two helpers, which write a file, pull and count
 * the entries.
 */
package jn.app.hikecleaner.Activity;

import static jn.app.hikecleaner.Steps.count;
import static jn.app.hikecleaner.Steps.file;
import static jn.app.hikecleaner.Steps.fragment;
import static jn.app.hikecleaner.Steps.pullToRefresh;
import static jn.app.hikecleaner.Steps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jn.app.hikecleaner.Fragment.ReceivedImagesFragment;
import jn.app.hikecleaner.Fragment.RecievedAudioFragment;
import jn.app.hikecleaner.Fragment.RecievedGifFragment;
import jn.app.hikecleaner.Fragment.RecievedVideoFragment;
import jn.app.hikecleaner.Fragment.SendAudioFragment;
import jn.app.hikecleaner.Fragment.SentGifFragment;
import jn.app.hikecleaner.Fragment.SentImagesFragment;
import jn.app.hikecleaner.Fragment.SentVideoFragment;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Steps;
import jn.app.hikecleaner.Utility.Constant;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    @Before
    public void setUp() {
        Steps.freshDevice();
        Steps.grantStorage();
    }

    /**
     * Expects the list to open with one file. After a second file and a pull it must show two, and
     * the spinner must have stopped, so a refresh that never ends fails.
     */
    private static void assertRefreshShowsTheNewFile(View root, int listId, String dir, String name) {
        assertEquals(1, count(root, listId));
        // Written after the screen has read the folder, so only the refresh can find it.
        file(dir, name, 10);
        pullToRefresh(root);
        assertEquals(2, count(root, listId));
        assertFalse(((SwipeRefreshLayout) root.findViewById(R.id.swipeContainer)).isRefreshing());
    }

    @Test
    public void aFileWrittenAfterOpeningShowsAfterARefresh() {
        // One file goes in each folder before the screens start, so each opens with a single
        // entry.
        file(Constant.stickerDirPath, "a.png", 10);
        file(Constant.backupsDirPath, "a.db", 10);
        file(Constant.videoSentDirPath, "a.mp4", 10);
        file(Constant.audioSentDirPath, "a.mp3", 10);

        assertRefreshShowsTheNewFile(start(StickerActivity.class).getWindow().getDecorView(),
                R.id.imagelist, Constant.stickerDirPath, "b.png");
        assertRefreshShowsTheNewFile(start(BackUpActivity.class).getWindow().getDecorView(),
                R.id.audiolist, Constant.backupsDirPath, "b.db");
        // Tab screens keep each list in a fragment, so the fragment's own view is the root that is
        // searched.
        assertRefreshShowsTheNewFile(fragment(start(VideoTabActivity.class), SentVideoFragment.class).getView(),
                R.id.imagelist, Constant.videoSentDirPath, "b.mp4");
        assertRefreshShowsTheNewFile(fragment(start(AudioTabActivity.class), SendAudioFragment.class).getView(),
                R.id.audiolist, Constant.audioSentDirPath, "b.mp3");
    }

    // a list that was empty when opened shows what a refresh finds, and hides the no-data view
    private static void assertRefreshShowsTheFirstFile(View root, int listId, String dir, String name) {
        // Before the refresh, the no-data view must be the one shown.
        assertEquals(View.VISIBLE, root.findViewById(R.id.nodatarelative).getVisibility());
        file(dir, name, 10);
        pullToRefresh(root);
        assertEquals(1, count(root, listId));
        // After the refresh, the list and its buttons show, and the no-data view is removed from
        // layout.
        assertEquals(View.VISIBLE, root.findViewById(listId).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.buttonlayout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.nodatarelative).getVisibility());
    }

    @Test
    public void anEmptyListShowsTheFilesThatARefreshFinds() {
        assertRefreshShowsTheFirstFile(start(ProfilePicActivity.class).getWindow().getDecorView(),
                R.id.imagelist, Constant.profilePicsDirPath, "a.jpg");
        assertRefreshShowsTheFirstFile(start(StickerActivity.class).getWindow().getDecorView(),
                R.id.imagelist, Constant.stickerDirPath, "a.png");
        assertRefreshShowsTheFirstFile(start(BackUpActivity.class).getWindow().getDecorView(),
                R.id.audiolist, Constant.backupsDirPath, "a.db");
        // One start of each tab screen serves both of its tabs, received and sent.
        ImagesGridActivity images = start(ImagesGridActivity.class);
        assertRefreshShowsTheFirstFile(fragment(images, ReceivedImagesFragment.class).getView(),
                R.id.imagelist, Constant.imagesDirPath, "a.jpg");
        assertRefreshShowsTheFirstFile(fragment(images, SentImagesFragment.class).getView(),
                R.id.imagelist, Constant.imagesSentDirPath, "a.jpg");
        GifActivity gifs = start(GifActivity.class);
        assertRefreshShowsTheFirstFile(fragment(gifs, RecievedGifFragment.class).getView(),
                R.id.imagelist, Constant.gifDirPath, "a.gif");
        assertRefreshShowsTheFirstFile(fragment(gifs, SentGifFragment.class).getView(),
                R.id.imagelist, Constant.gifSentDirPath, "a.gif");
        VideoTabActivity videos = start(VideoTabActivity.class);
        assertRefreshShowsTheFirstFile(fragment(videos, RecievedVideoFragment.class).getView(),
                R.id.imagelist, Constant.videoDirPath, "a.mp4");
        assertRefreshShowsTheFirstFile(fragment(videos, SentVideoFragment.class).getView(),
                R.id.imagelist, Constant.videoSentDirPath, "a.mp4");
        AudioTabActivity audio = start(AudioTabActivity.class);
        assertRefreshShowsTheFirstFile(fragment(audio, RecievedAudioFragment.class).getView(),
                R.id.audiolist, Constant.audioDirPath, "a.mp3");
        assertRefreshShowsTheFirstFile(fragment(audio, SendAudioFragment.class).getView(),
                R.id.audiolist, Constant.audioSentDirPath, "a.mp3");
    }
}
