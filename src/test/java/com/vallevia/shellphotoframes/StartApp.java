/*
 * Runs the app under Robolectric against a local HTTP server and saves a picture of the first
 * screen. start() opens a StubServer and sets up SplashScreen. It then polls until the splash
 * starts its next activity, builds MainActivity from that intent and polls again until
 * AppState.thirdAppList fills. idle() is the shared polling step: a real-time sleep gives other
 * threads time to run, then the tasks queued on the main looper run.
 */
package com.vallevia.shellphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.vallevia.shellphotoframes.activities.MainActivity;
import com.vallevia.shellphotoframes.activities.SplashScreen;
import com.vallevia.shellphotoframes.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start, outside the normal test run (mvn test -Dtest=StartApp): serves the
 * stand-in lists, starts SplashScreen, follows it into MainActivity, waits for the lists and
 * writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Try-with-resources stops the server and frees its port even when a later step throws.
        try (StubServer server = new StubServer()) {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // Gives up after 200 polls of 50 ms, about ten seconds of sleep, and then returns
            // null.
            Intent next = idleUntilStarted(splash);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Stops as soon as thirdAppList has an entry; otherwise it captures whatever is on
            // screen after 200 polls.
            for (int i = 0; i < 200 && AppState.thirdAppList.isEmpty(); i++) {
                idle();
            }
            View screen = main.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // Creates the folder first, because FileOutputStream fails when target does not exist
            // yet.
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + main.getClass().getSimpleName() + ", lists: " + AppState.moreApps.size()
                    + " " + AppState.appList.size() + " " + AppState.thirdAppList.size() + ", screen in target/start.png");
            // Checks only which activity the splash launched, not what the lists contain.
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    static Intent idleUntilStarted(SplashScreen splash) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
