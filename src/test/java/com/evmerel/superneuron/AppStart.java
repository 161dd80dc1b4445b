package com.evmerel.superneuron;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The README's start command (not part of the test suite): the app from its launcher to its first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Launches the app and follows the screens it opens by itself until one stays. */
    static Activity firstScreen() {
        System.out.println("== Stand-in server: " + AppDriver.server().baseUrl());
        Activity screen = AppDriver.launch();
        for (int i = 0; i < 10; i++) {
            AppDriver.idle(Duration.ofSeconds(2));
            Activity next = AppDriver.next(screen);
            if (next == null) break;
            screen = next;
        }
        System.out.println("== Screen: " + screen.getClass().getSimpleName());
        for (String text : AppDriver.visibleTexts(screen)) System.out.println("   " + text);
        return screen;
    }

    @Test
    public void start() {
        firstScreen();
    }
}
