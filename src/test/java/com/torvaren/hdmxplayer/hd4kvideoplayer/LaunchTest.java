/*
 * Robolectric tests that the main screen, started on a temporary storage folder, lists one row per
 * folder with its video count, or shows the no-video text when there are none. video and start are
 * shared helpers: video copies the bundled tiny.mp4 to a path under the folder, and start prepares
 * storage and the network state, launches the app and grants its permission request.
 */
package com.torvaren.hdmxplayer.hd4kvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerMainActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** Copies the small test video into shared storage under the given relative name. */
    public static File video(TemporaryFolder storage, String name) throws Exception {
        File file = new File(storage.getRoot(), name);
        // Creates the missing parent folders for nested names such as Movies/a.mp4.
        file.getParentFile().mkdirs();
        // Files.copy throws FileAlreadyExistsException if the name is already there, so each name
        // can be used once per folder.
        Files.copy(LaunchTest.class.getResourceAsStream("/tiny.mp4"), file.toPath());
        return file;
    }

    public static Activity start(TemporaryFolder storage) {
        // Storage and network state are set before the launch, and permissions are answered after
        // it because the request comes from the launched activity.
        AppHost.useStorage(storage.getRoot());
        AppHost.offline();
        Activity activity = AppHost.launch();
        AppHost.answerPermissions(activity, true);
        return activity;
    }

    @Test
    public void mainScreenListsEachFolderWithItsCount() throws Exception {
        video(storage, "Movies/a.mp4");
        video(storage, "Movies/b.mp4");
        video(storage, "Clips/c.mp4");
        Activity activity = start(storage);
        assertTrue(activity instanceof HDMXPlayerMainActivity);
        String screen = AppHost.describe(activity);
        assertTrue(screen, screen.contains("row: Clips | 1 videos"));
        // Two videos in one folder make a single row with their count.
        assertTrue(screen, screen.contains("row: Movies | 2 videos"));
    }

    @Test
    public void mainScreenWithoutVideosShowsTheNoVideoText() {
        Activity activity = start(storage);
        String screen = AppHost.describe(activity);
        assertTrue(screen, screen.contains(activity.getString(R.string.no_video)));
        // With no videos there must be no folder row at all.
        assertEquals(false, screen.contains("row:"));
    }
}
