package com.torvaren.hdmxplayer.hd4kvideoplayer;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the app on the folder given as -Dstorage, answers the
 * storage request with Allow, prints the screen that shows and writes its picture to -Dshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.useStorage(new File(System.getProperty("storage")).getAbsoluteFile());
        Activity activity = AppHost.launch();
        if (AppHost.app().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
            AppHost.answerPermissions(activity, true);
        }
        AppHost.idle(1000);
        System.out.println(AppHost.describe(activity));
        File shot = new File(System.getProperty("shot", "screen.png")).getAbsoluteFile();
        AppHost.screenshot(activity, shot);
        System.out.println("screenshot: " + shot);
    }
}
