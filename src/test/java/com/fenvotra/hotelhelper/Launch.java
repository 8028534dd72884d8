package com.fenvotra.hotelhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvotra.hotelhelper.activity.StartActivity;

import java.time.Duration;

import hotelbackend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the replacement back end, launches the manifest's launcher
 * activity under Robolectric, follows each activity the app itself starts and prints every screen
 * it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        BackendServer.start();
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        print(screen);
        for (int quiet = 0; quiet < 30; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(next, intent).setup().get();
                print(screen);
                quiet = 0;
            }
        }
    }

    private static void print(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getClass().getSimpleName() + ": "
                + AppTestCase.screenText(screen.getWindow().getDecorView()));
    }
}
